package unnamed;

import android.util.Log;

/**
 * The photo kit's log.
 */
public final class Logger9 {

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
