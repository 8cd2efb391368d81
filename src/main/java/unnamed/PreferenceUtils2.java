package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wukong.auth.AuthService;

/**
 * Named preference files, and keys scoped to the signed-in user.
 */
public class PreferenceUtils2 {
    private static final String DEFAULT_NAME = "dingtalk_preferences";

    public static SharedPreferences getPreferences(String name) {
        return AppContextHolder3.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The key for the signed-in user: "key_uid". */
    public static String getUserKey(String key) {
        return key + "_" + AuthService.getInstance().getOpenId();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences(DEFAULT_NAME).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences(DEFAULT_NAME).edit().putBoolean(key, value).apply();
    }
}
