package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** The mini-app container's switches, read from the "lightapp" config module. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static boolean getBooleanConfig(String key, boolean defValue) {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", key, defValue);
    }
}
