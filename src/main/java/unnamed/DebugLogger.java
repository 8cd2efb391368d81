package unnamed;

import android.util.Log;

/** Debug traces of the user module, at debug level. */
public final class DebugLogger {
    private DebugLogger() {
    }

    public static void log(String msg) {
        Log.d("user_debug", msg);
    }
}
