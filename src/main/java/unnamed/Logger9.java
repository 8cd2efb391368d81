package unnamed;

import android.util.Log;

/**
 * The photo kit's log.
 */
public final class Logger9 {

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Object... args) {
        Log.i(tag, args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
    }

    /** The url or path cut short for the log, so it names no person's file in full. */
    public static String mask(String text) {
        if (text == null || text.length() <= 8) {
            return "***";
        }
        return text.substring(0, 8) + "***";
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
