package com.alibaba.wukong;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs SDK callbacks on the main thread.
 */
public final class CallbackUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs at once when called on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
