package unnamed;

import android.util.Log;

/** Debug log: the parts of a line joined, under the given tag (or the first part). */
public final class Logger4 {

    private Logger4() {
    }

    public static void log(String... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        if (parts.length == 1) {
            Log.d("Logger4", String.valueOf(parts[0]));
            return;
        }
        String[] rest = new String[parts.length - 1];
        System.arraycopy(parts, 1, rest, 0, rest.length);
        Log.d(String.valueOf(parts[0]), StringUtils2.concat((Object[]) rest));
    }

    public static void logValues(String tag, Object... parts) {
        log(tag, parts);
    }

    public static void logParts(String tag, String... parts) {
        Log.d(tag, StringUtils2.concat((Object[]) parts));
    }

    /** An error line under the tag. */
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** A warning line under the tag. */
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** An info line of any values under the tag. */
    public static void info(String tag, Object... parts) {
        Log.i(tag, StringUtils2.concat(parts));
    }

    /** A line of any values (an array of them too) under the tag. */
    public static void log(String tag, Object... parts) {
        Log.d(tag, StringUtils2.concat(parts));
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    /** An info line of several parts under the tag. */
    public static void logInfo(String tag, String message, String more) {
        info(tag, message, more);
    }

    /** A debug line under the tag. */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** A line of the values under the tag. */
    public static void logArgs(String tag, Object[] args) {
        log(tag, args);
    }

    /** An error line under the tag (this class's name where none is given). */
    public static void error(String tag, String msg) {
        Log.e(tag == null ? "Logger4" : tag, String.valueOf(msg));
    }
}
