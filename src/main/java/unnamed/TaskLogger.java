package unnamed;

import android.util.Log;

/** Log lines of the post task queue, under one tag. */
public final class TaskLogger {

    private static final String TAG = "PostTask";

    private TaskLogger() {
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
