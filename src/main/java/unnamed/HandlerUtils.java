package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public final class HandlerUtils {
    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
