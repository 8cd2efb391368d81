package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default preferences, the caller's default when not set.
 */
public class DataUtil {
    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static int getIntPref(Context context, String key, Integer defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue == null ? 0 : defValue);
    }

    public static String getStringPref(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder3.getInstance().getContext()).getString(key, defValue);
    }
}
