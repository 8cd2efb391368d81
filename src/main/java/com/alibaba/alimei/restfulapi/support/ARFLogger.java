package com.alibaba.alimei.restfulapi.support;

import android.util.Log;

/**
 * Log of the mail REST framework.
 */
public final class ARFLogger {

    private static final String TAG = "ARF";

    private ARFLogger() {
    }

    public static boolean isLogE() {
        return Log.isLoggable(TAG, Log.ERROR);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
