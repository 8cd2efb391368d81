package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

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

    /** Tells the person, in a short toast on the main thread, the message of the string resource. */
    public static void showMessage(final Context context, final int resId) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
