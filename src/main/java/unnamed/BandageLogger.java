package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Log of CrashBandage: keeps what was logged since the last release, and writes it to logcat.
 */
public final class BandageLogger {

    private static final String TAG = "CrashBandage";

    private static final List<String> sLogs = new ArrayList<>();

    public static synchronized void log(String msg) {
        sLogs.add(msg);
        Log.i(TAG, String.valueOf(msg));
    }

    /** Logs the place it is called from. */
    public static void trace() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        log(stack.length > 1 ? String.valueOf(stack[1]) : "trace");
    }

    public static synchronized void release() {
        sLogs.clear();
    }
}
