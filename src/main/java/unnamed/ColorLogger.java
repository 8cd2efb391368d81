package unnamed;

import android.util.Log;

/**
 * Log of the calendar.
 */
public final class ColorLogger {

    private static final String TAG = "Calendar";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg, String code, String extra) {
        Log.i(TAG, msg + " " + code + " " + extra);
    }

    public static void logException(String msg, Throwable error) {
        logError(msg, error);
    }

    public static void logError(String msg, Throwable error) {
        Log.e(TAG, String.valueOf(msg), error);
    }
}
