package unnamed;

import android.util.Log;

/**
 * The program's log: each line goes to logcat under "module/tag".
 */
public class AppLogger {

    public static void log(String module, String tag, String msg) {
        Log.i(module, tag + ": " + msg);
    }

    public static void logInfo(String module, String tag, String msg) {
        Log.i(module, tag + ": " + msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String module, String msg) {
        Log.d(module, String.valueOf(msg));
    }
}
