package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The switches of the binder-abort fix (patrons) and the report of its start.
 */
public class PatronsHelper {
    /**
     * On when the gray config says so; the value seen is kept in the "patrons" preferences under
     * spKey for the next start.
     */
    public static boolean isSwitchOn(String module, String key, String spKey, boolean defValue) {
        boolean on = GaeaConfigInterface.getInstance().getBoolean(module, key, defValue);
        Context context = AppContextHolder3.getInstance().getContext();
        if (context != null) {
            context.getSharedPreferences("patrons", Context.MODE_PRIVATE).edit().putBoolean(spKey, on).apply();
        }
        return on;
    }

    /** Whether the fix adjusts itself as the app goes to the background and back; off by default. */
    public static boolean isAutoEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("general", "enable_patrons_auto_android", false);
    }

    /** 0 is success; any other code is a failure. */
    public static void reportInitResult(int code) {
        if (code == 0) {
            TrackerManager.getStatistics().commitRateSuccess("patrons", "init");
        } else {
            TrackerManager.getStatistics().commitRateFail("patrons", "init", String.valueOf(code), "patrons init failed");
        }
    }
}
