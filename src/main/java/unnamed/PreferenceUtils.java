package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : AppContextHolder3.getInstance().getContext();
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
