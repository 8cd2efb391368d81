package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application's preferences file of the given name.
 */
public class PreferenceHelper {
    public static SharedPreferences getPreferences(String name) {
        return AppContextHolder3.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The flag kept in the program's default preferences, or the default. */
    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceUtils2.getBoolean(key, defValue);
    }

    /** Keeps the flag in the program's default preferences (those PreferenceUtils2 reads). */
    public static void putBoolean(String key, boolean value) {
        PreferenceUtils2.putBoolean(key, value);
    }

    /** Keeps the value under the key in the preferences file named by the tag. */
    public static void savePreference(String tag, String key, String value) {
        getPreferences(tag).edit().putString(key, value).apply();
    }

    /** The number kept under the key in the program's default preferences; null when none is. */
    public static Long getValue(String key) {
        return PreferenceUtils2.contains(key) ? PreferenceUtils2.getLong(key) : null;
    }

    /** The number kept under the key in the program's default preferences; 0 when none is. */
    public static long getLong(String key) {
        return PreferenceUtils2.getLong(key);
    }
}
