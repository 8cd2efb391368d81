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
}
