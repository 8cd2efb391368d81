package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * The meeting module's settings as the server last gave them (CommonConfigManager), read by key for other modules.
 */
public final class ConfigManager4 {
    private static final ConfigManager4 INSTANCE = new ConfigManager4();

    /** One setting: its key and value. */
    public static final class ConfigEntry {
        public final String key;
        public final String value;

        ConfigEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static ConfigManager4 getInstance() {
        return INSTANCE;
    }

    /** The setting of the key; null when the server gave none. */
    public ConfigEntry getConfig(String key) {
        String value = CommonConfigManager.getString(key, null);
        return value == null ? null : new ConfigEntry(key, value);
    }

    /** Each read is logged, with what it found (extra: what the reader adds). */
    public void onConfigRead(String key, ConfigEntry entry, Object extra) {
        DDLog.d("ConfigManager4", "read " + key + " = " + (entry == null ? null : entry.value) + (extra == null ? "" : " " + extra));
    }
}
