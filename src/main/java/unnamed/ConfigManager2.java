package unnamed;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conference's feature keys ("f_..."), read from the "conf" config once after each init; and the
 * work circle's like config (its instance's likeConfig).
 */
public final class ConfigManager2 {
    private static final Map<String, Boolean> VALUES = new ConcurrentHashMap<>();
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    public final LikeConfig likeConfig = new LikeConfig();

    private ConfigManager2() {
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    /** Forgets the values read, so the next reads take the config as it is now. */
    public static void init() {
        VALUES.clear();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = VALUES.get(key);
        if (value == null) {
            value = MainModuleInterface.getInstance().getBoolean("conf", key, defaultValue);
            VALUES.put(key, value);
        }
        return value;
    }
}
