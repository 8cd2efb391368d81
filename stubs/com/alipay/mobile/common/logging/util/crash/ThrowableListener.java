// Stand-in for the maker's mobile logging library (its ThrowableListener): the crash monitor is told of
// each stack trace the framework logs; here the monitor (not in the program) is logcat.
package com.alipay.mobile.common.logging.util.crash;

import android.util.Log;

public class ThrowableListener {
    private static final String TAG = "ThrowableListener";

    public static void processThrowable(String stackTrace) {
        if (stackTrace != null) {
            Log.w(TAG, stackTrace);
        }
    }
}
