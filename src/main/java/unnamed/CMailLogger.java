package unnamed;

import android.util.Log;

/** The mail module's log. */
public class CMailLogger {

    public static void log(String tag, String message) {
        Log.i("CMail", tag + ": " + message);
    }

    public static void logError(String tag, Throwable throwable) {
        Log.e("CMail", tag, throwable);
    }

    /** A failure by its code and message. */
    public static void logError(String tag, String code, String message) {
        Log.e("CMail", tag + ": " + code + ", " + message);
    }

    public static void log(String tag, Throwable throwable) {
        Log.i("CMail", tag, throwable);
    }

    public static void logInfo(String tag, String message) {
        log(tag, message);
    }

    public static void logException(String tag, Throwable throwable) {
        logError(tag, throwable);
    }

    /** A failed call of the server by its name, code and message. */
    public static void logRpcError(String api, String code, String message, Throwable throwable) {
        Log.e("CMail", api + ": " + code + ", " + message, throwable);
    }
}
