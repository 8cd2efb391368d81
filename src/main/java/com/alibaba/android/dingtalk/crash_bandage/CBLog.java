package com.alibaba.android.dingtalk.crash_bandage;

import android.util.Log;

import unnamed.BandageLogger;

/**
 * Log for {@code CrashBandage}
 *
 */
public final class CBLog {

    private static Logger logger;

    @SuppressWarnings("unused")
    public interface Logger {

        void log(String msg);

        void log(String msg, Throwable tr);
    }

    public static void release() {
        BandageLogger.release();
    }


    /**
     * Always logs under the fixed tag "CrashBandage"; the tag argument becomes the message text.
     */
    public static void logError(String tag, Throwable throwable) {
        Log.e("CrashBandage", tag, throwable);
    }

    /** Marks the place it is called from in the bandage's log (the message built before it is not kept). */
    public static void trace() {
        BandageLogger.trace();
    }
}
