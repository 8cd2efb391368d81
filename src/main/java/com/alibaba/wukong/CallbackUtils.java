package com.alibaba.wukong;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs SDK callbacks on the main thread.
 */
public final class CallbackUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Hands the result to the callback, if there is one. */
    public static <T> void onSuccess(Callback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /** Hands the error to the callback, if there is one. */
    public static void onException(Callback callback, String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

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
