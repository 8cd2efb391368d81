package com.alibaba.doraemon;

import android.util.Log;

/**
 * Log of the doraemon library.
 */
public class DoraemonLog {
    public static void outLogDebug(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    /** An error written to the library's out-log. */
    public static void outLogError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
