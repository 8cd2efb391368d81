package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wukong.auth.AuthService;

/**
 * Named preference files, and keys scoped to the signed-in user: the (file, key) helpers keep each
 * value under the signed-in user's key, which raw readers get through getUserKey.
 */
public class PreferenceUtils2 {
    static final String DEFAULT_NAME = "dingtalk_preferences";

    public static SharedPreferences getPreferences(String name) {
        return AppContextHolder3.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The key for the signed-in user: "key_uid". */
    public static String getUserKey(String key) {
        return key + "_" + AuthService.getInstance().getOpenId();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences(DEFAULT_NAME).getBoolean(key, defValue);
    }

    public static boolean readBoolean(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void writeBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences(DEFAULT_NAME).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences(DEFAULT_NAME).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences(DEFAULT_NAME).edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPreferences(DEFAULT_NAME).edit().putLong(key, value).apply();
    }

    public static void putLong(String name, String key, long value) {
        getPreferences(name).edit().putLong(getUserKey(key), value).apply();
    }

    public static boolean contains(String key) {
        return getPreferences(DEFAULT_NAME).contains(key);
    }

    public static long getLong(String key) {
        return getPreferences(DEFAULT_NAME).getLong(key, 0L);
    }

    public static long getLong(String name, String key) {
        return getLong(name, key, 0L);
    }

    public static long getLong(String name, String key, long defValue) {
        return getPreferences(name).getLong(getUserKey(key), defValue);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return getPreferences(DEFAULT_NAME).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences(DEFAULT_NAME).edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences(DEFAULT_NAME).edit().remove(key).apply();
    }

    public static void remove(String name, String key) {
        getPreferences(name).edit().remove(getUserKey(key)).apply();
    }

    public static void putString(String name, String key, String value) {
        getPreferences(name).edit().putString(getUserKey(key), value).apply();
    }

    public static String getString(String name, String key, String defValue) {
        return getPreferences(name).getString(getUserKey(key), defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        getPreferences(name).edit().putBoolean(getUserKey(key), value).apply();
    }

    /** A flag of the signed-in user in the named file. */
    public static boolean getBoolean(String name, String key, boolean defValue) {
        return getPreferences(name).getBoolean(getUserKey(key), defValue);
    }

    /** Whether the red dot (or tip) kept under the key was seen: its flag is set once the person taps it. */
    public static boolean isRedDotRead(String key) {
        return getBoolean(key, false);
    }
}
