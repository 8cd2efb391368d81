// Stands in for the mini-app container's (nebula) log; lines go to the platform log.
package com.alipay.mobile.nebula.util;

import android.util.Log;

public final class H5Log {
    private H5Log() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
