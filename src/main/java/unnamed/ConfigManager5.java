package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** The contact module's remote switches, by key. */
public final class ConfigManager5 {
    private static final ConfigManager5 INSTANCE = new ConfigManager5();

    public static ConfigManager5 getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return GaeaConfigInterface.getInstance().getBoolean("contact", key, defValue);
    }
}
