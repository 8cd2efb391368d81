// Stands in for the mini-app engine's (ariver) logger; lines go to the platform log.
package com.alibaba.ariver.kernel.common.utils;

import android.util.Log;

public final class RVLogger {
    private RVLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    // A line without a tag of its own goes under the engine's.
    private static final String TAG = "AriverKernel";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }
}
