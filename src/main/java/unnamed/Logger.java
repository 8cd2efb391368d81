package unnamed;

import android.util.Log;

/**
 * Log of the photo kit.
 */
public final class Logger {

    private static final String TAG = "photokit";

    /**
     * A fragment was asked for with no arguments, so none is built.
     */
    public static void warnNullArguments() {
        Log.w(TAG, "newInstance called with null arguments");
    }
}
