package unnamed;

import android.os.Looper;

/** Thread helpers of the live module. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
