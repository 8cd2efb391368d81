package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cloud settings kept on the device, so their values hold from the next start on.
 */
public class CloudSettingStore {
    private static final String PREFS = "cloud_setting_store";

    private static SharedPreferences prefs() {
        return AppContextHolder3.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(String module, String key, String value) {
        prefs().edit().putString(module + "/" + key, value).apply();
    }

    /** The value saved for the module and key; the default when none was. */
    public static String get(String module, String key, String defaultValue) {
        return prefs().getString(module + "/" + key, defaultValue);
    }
}
