package unnamed;

import android.util.Log;

/**
 * Log of the door-guard screens.
 */
public final class GuardLog {

    public static void log(String tag, String msg) {
        Log.i("DoorGuard", tag + ": " + msg);
    }
}
