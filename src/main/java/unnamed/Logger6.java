package unnamed;

import android.util.Log;

/**
 * Log lines of the meeting part, by tag.
 */
public final class Logger6 {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

}
