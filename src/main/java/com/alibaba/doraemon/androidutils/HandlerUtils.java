package com.alibaba.doraemon.androidutils;

import android.os.Looper;

/**
 * Thread checks for handlers.
 */
public class HandlerUtils {

    private static final android.os.Handler MAIN_HANDLER = new android.os.Handler(Looper.getMainLooper());

    /** A handler on the main thread's looper. */
    public static android.os.Handler getMainLooperHandler() {
        return MAIN_HANDLER;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
