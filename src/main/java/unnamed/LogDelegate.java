package unnamed;

import android.util.Log;

import com.alibaba.doraemon.Doraemon;

/**
 * Where the network library's log lines go: the system log, and warnings and errors also to the
 * app log. Debug lines print only in debug mode.
 */
public class LogDelegate {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
        AppLogger.log("network", tag, tr == null ? msg : msg + " " + Log.getStackTraceString(tr));
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        AppLogger.log("network", tag, tr == null ? msg : msg + " " + Log.getStackTraceString(tr));
    }

    public static boolean isValid() {
        return true;
    }

    /** "D" in debug mode, else "W". */
    public static String getLogLevel() {
        return Doraemon.getRunningMode() == Doraemon.MODE_DEBUG ? "D" : "W";
    }
}
