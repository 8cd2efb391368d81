package unnamed;

import android.util.Log;

/** Log of the meetings module. */
public final class TeleConfLogger {

    private TeleConfLogger() {
    }

    public static void log(String module, String tag, String message) {
        Log.i(module, tag + ": " + message);
    }
}
