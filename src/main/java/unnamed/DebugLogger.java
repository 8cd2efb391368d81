package unnamed;

import android.util.Log;

/**
 * The modules' debug log, by tag.
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d("user_debug", String.valueOf(msg));
    }
}
