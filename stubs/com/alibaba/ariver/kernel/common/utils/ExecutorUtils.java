// Stands in for the mini-app engine's (ariver's) thread helper: the main-thread check and posting to it.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Handler;
import android.os.Looper;

public class ExecutorUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task at once on the main thread, or posts it there from another thread. */
    public static void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
