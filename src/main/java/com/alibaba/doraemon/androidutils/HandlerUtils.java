package com.alibaba.doraemon.androidutils;

import android.os.Looper;

/**
 * Thread checks for handlers.
 */
public class HandlerUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
