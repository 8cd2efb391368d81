package unnamed;

import android.util.Log;

/** The mail SDK's log of its tasks' errors. */
public final class SdkLogger {

    private SdkLogger() {
    }

    public static void logError(String msg) {
        Log.e("AlimeiSdk", String.valueOf(msg));
    }

    public static void logException(String msg, Throwable error) {
        Log.e("AlimeiSdk", String.valueOf(msg), error);
    }
}
