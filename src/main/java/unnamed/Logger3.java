package unnamed;

import android.util.Log;

/** Debug log: the parts of a line joined, under the given tag (or the first part). */
public final class Logger3 {

    private Logger3() {
    }

    public static void log(String... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        if (parts.length == 1) {
            Log.d("Logger3", String.valueOf(parts[0]));
            return;
        }
        String[] rest = new String[parts.length - 1];
        System.arraycopy(parts, 1, rest, 0, rest.length);
        Log.d(String.valueOf(parts[0]), StringUtils2.concat((Object[]) rest));
    }

    /** An error line: the parts joined, under the given tag (or the first part). */
    public static void logError(String... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        String[] rest = new String[parts.length - 1];
        System.arraycopy(parts, 1, rest, 0, rest.length);
        Log.e(String.valueOf(parts[0]), StringUtils2.concat((Object[]) rest));
    }

    /** A detail line: the context, then what happened. */
    public static void logDetail(String context, String detail) {
        log("Logger3", context, detail);
    }

    public static void error(String message) {
        logError("Logger3", message);
    }

    public static void errorWithTag(String tag, String message) {
        logError(tag, message);
    }

    public static void info(String message) {
        log("Logger3", message);
    }

    public static void infoWithTag(String tag, String message) {
        log(tag, message);
    }
}
