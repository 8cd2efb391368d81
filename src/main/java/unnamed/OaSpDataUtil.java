/*
 * Reads per-user values from the private preference file "OASpDataUtil", prefixing each key with
 * the current uid and "#", so uid 42 and key "x" read "42#x". Any error is logged and the default
 * is returned instead of thrown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class OaSpDataUtil {

    public static String getString4(String key, String defString) {
        try {
            return getPrefs().getString(buildKey(key), defString);
        } catch (Throwable e) {
            AppLogger.log("oa", "OASpDataUtil", "[OASpDataUtil]getStr err: " + e.getMessage());
            return defString;
        }
    }

    /**
     * A missing key also yields 0, so callers cannot tell an absent value from a stored 0.
     */
    public static int getInt2(String key) {
        try {
            return getPrefs().getInt(buildKey(key), 0);
        } catch (Throwable e) {
            AppLogger.log("oa", "OASpDataUtil", "[OASpDataUtil]getInt err: " + e.getMessage());
            return 0;
        }
    }

    public static SharedPreferences getPrefs() {
        return AppContextHolder3.getInstance().getContext().getSharedPreferences("OASpDataUtil", Context.MODE_PRIVATE);
    }

    public static String buildKey(String key) {
        return String.format("%s#%s", String.valueOf(AppContextHolder3.getInstance().account.getCurrentUid()), key);
    }

}
