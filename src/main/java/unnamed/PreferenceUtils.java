package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        // The preferences are the application's: a screen may ask before its own context is attached.
        Context c = AppContextHolder3.getInstance().getContext();
        if (c == null) {
            c = context;
        }
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return prefs(context);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs(null).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs(null).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs(null).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void remove(String key) {
        prefs(null).edit().remove(key).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs(null).getLong(key, defValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static void put(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs(null).edit().putBoolean(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs(null).edit().putLong(key, value).apply();
    }

    public static SharedPreferences getPreferences(Context context) {
        return prefs(context);
    }

    public static String getString(String key, String defValue) {
        return prefs(null).getString(key, defValue);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs(null).getBoolean(key, defValue);
    }


    /** A preference of the device, not of one person. */
    public static boolean getGlobalBoolean(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static boolean getGlobalFlag(String key) {
        return getGlobalBoolean(key, false);
    }

    public static void putGlobalBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putLong(String key, long value) {
        prefs(null).edit().putLong(key, value).apply();
    }


    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static String getString(String key) {
        return prefs(null).getString(key, null);
    }

    /** Removes the key from the preferences kept for the id (a DingTalk id); nothing without one. */
    public static void clearByKey(String id, String key) {
        Context c = AppContextHolder3.getInstance().getContext();
        if (id != null && c != null) {
            c.getSharedPreferences(id, Context.MODE_PRIVATE).edit().remove(key).apply();
        }
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** Whether a value is stored under the key. */
    public static boolean hasKey(String key) {
        return prefs(AppContextHolder3.getInstance().getContext()).contains(key);
    }
}
