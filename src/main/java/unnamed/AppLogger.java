package unnamed;

import com.alibaba.doraemon.trace.Trace;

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

    public static void logInfo(String module, String msg) {
        Log.i(module, String.valueOf(msg));
    }

    public static void warn(String module, String tag, String msg) {
        Log.w(tag, module + ": " + msg);
    }

    public static void logWarning(String module, String msg) {
        Log.w(module, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void debug(String module, String msg) {
        Log.d(module, String.valueOf(msg));
    }

    /** Logs the parts after the module, joined. */
    public static void log(String module, String... parts) {
        Log.i(module == null ? "AppLogger" : module, StringUtils2.concat((Object[]) parts));
    }

    public static void logWithModule(String module, String tag, String msg) {
        log(module, tag, msg);
    }

    /** An error worth reporting: logged at error level. */
    public static void report(String module, String tag, String msg) {
        Log.e(module, tag + ": " + msg);
    }

    public static Trace startTrace(String module, String tag) {
        return new Trace(module, tag);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void error(String module, String tag, String msg) {
        Log.e(module, tag + ": " + msg);
    }

    /** A new trace of the module, written to the log. */
    public static com.alibaba.doraemon.trace.Trace newTrace(String name) {
        return new com.alibaba.doraemon.trace.Trace("user", name);
    }

    public static void logError(String module, String tag, String msg) {
        error(module, tag, msg);
    }

    /** Logs under the module, the tag leading the message. */
    public static void info(String module, String tag, String msg) {
        logInfo(module, tag, msg);
    }

    /** An info line (the short name of log). */
    public static void i(String module, String tag, String msg) {
        log(module, tag, msg);
    }
}
