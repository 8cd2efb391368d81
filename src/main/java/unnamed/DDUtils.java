package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Helpers of the process and reboot services.
 */
public class DDUtils {
    private static final String TAG = "DDProcess";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    /**
     * The permission that the app's own process broadcasts are sent with, so only its processes
     * receive them.
     */
    public static String getBroadcastPermission(Context context) {
        return context.getPackageName() + ".permission.BROADCAST";
    }
}
