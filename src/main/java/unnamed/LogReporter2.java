package unnamed;

import android.util.Log;

/** Log of the task queue: info and warnings under a module. */
public final class LogReporter2 {

    private LogReporter2() {
    }

    public static void log(String module, String tag, String message) {
        Log.d(module, StringUtils2.concat("[", tag, "] ", message));
    }

    public static void logInfo(String module, String tag, String message) {
        Log.i(module, StringUtils2.concat("[", tag, "] ", message));
    }

    public static void logWarning(String module, String message) {
        Log.w(module, message);
    }
}
