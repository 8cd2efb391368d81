package unnamed;

import android.util.Log;

/** Debug log: the parts of a line joined, under the given tag (or the first part). */
public final class Logger10 {

    private Logger10() {
    }

    public static void log(Object... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        if (parts.length == 1) {
            Log.d("Logger10", String.valueOf(parts[0]));
            return;
        }
        Object[] rest = new Object[parts.length - 1];
        System.arraycopy(parts, 1, rest, 0, rest.length);
        Log.d(String.valueOf(parts[0]), StringUtils2.concat(rest));
    }

    /** An error line of the given parts, joined, under the tag. */
    public static void e(String tag, Object... parts) {
        Log.e(tag, StringUtils2.concat(parts));
    }

    /** A warning line of the given parts, joined, under the tag. */
    public static void warn(String tag, Object... parts) {
        Log.w(tag, StringUtils2.concat(parts));
    }

    /** A debug line of the given parts, joined, under the tag. */
    public static void debug(String tag, Object... parts) {
        Log.d(tag, StringUtils2.concat(parts));
    }

    /** An info line of a method's parts, joined, under the tag. */
    public static void info(String tag, String method, Object... parts) {
        Log.i(tag, method + " " + StringUtils2.concat(parts));
    }

    /** An error line of the given parts, joined, under the tag. */
    public static void logError(String tag, Object... parts) {
        e(tag, parts);
    }

    /** An info line of the given parts, joined, under the tag. */
    public static void i(String tag, Object... parts) {
        Log.i(tag, StringUtils2.concat(parts));
    }
}
