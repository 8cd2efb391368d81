package unnamed;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

public final class ConfigHelper {

    private ConfigHelper() {
    }

    /**
     * defaultValue is passed straight to ConfigInterface as its fallback.
     */
    public static boolean getConfigFlag(ConfigKey key, boolean defaultValue) {
        return ConfigInterface.getInstance().getBoolean(key, defaultValue);
    }

    private static com.alibaba.android.dingtalk.config.base.GaeaConfigInterface gaeaConfig;

    /** Takes the config before the string-keyed switches are read. */
    public static void init() {
        if (gaeaConfig == null) {
            gaeaConfig = com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance();
        }
    }

    /** A switch of the web runtime's config ("lightapp" module), or its default when unset. */
    public static boolean getBool(String key, boolean defaultValue) {
        init();
        return gaeaConfig.getBoolean("lightapp", key, defaultValue);
    }
}
