package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Reads the app's config values, the caller's default until the config says otherwise.
 */
public class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public boolean getBooleanValue(String module, String key, boolean defValue) {
        return GaeaConfigInterface.getInstance().getBoolean(module, key, defValue);
    }
}
