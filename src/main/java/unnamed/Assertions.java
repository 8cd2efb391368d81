package unnamed;

import android.os.Looper;

import com.alibaba.android.mozisdk.utils.DDLog;

/** Checks of what the code holds for true; a failed one is logged, or thrown where the caller asks. */
public final class Assertions {
    private static final String TAG = "Assertions";

    private Assertions() {
    }

    /** A place the code should not reach (a caught failure): logged, thrown when fatal. */
    public static void assertNotReached(boolean fatal, String message) {
        DDLog.e(TAG, "not reached: " + message);
        if (fatal) {
            throw new AssertionError(message);
        }
    }

    /** The caller runs on the main thread. */
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DDLog.e(TAG, "not on the main thread: " + Thread.currentThread().getName());
        }
    }
}
