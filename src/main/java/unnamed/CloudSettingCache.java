package unnamed;

import com.alibaba.wukong.settings.CloudSetting;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last cloud settings the sync delivered, by module and key.
 */
public class CloudSettingCache {
    private static final CloudSettingCache INSTANCE = new CloudSettingCache();
    private final Map<String, CloudSetting> settings = new ConcurrentHashMap<String, CloudSetting>();

    public static CloudSettingCache getInstance() {
        return INSTANCE;
    }

    public void put(List<CloudSetting> list) {
        if (list == null) {
            return;
        }
        for (CloudSetting setting : list) {
            if (setting != null && setting.getModuleName() != null && setting.getKey() != null) {
                settings.put(setting.getModuleName() + "/" + setting.getKey(), setting);
            }
        }
    }

    /** The setting last delivered for the module and key; null when none was. */
    public CloudSetting get(String module, String key) {
        return settings.get(module + "/" + key);
    }
}
