package com.alibaba.alimei.restfulapi.utils;

import android.util.Log;

/**
 * Common helpers of the mail REST framework.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static String getStackTrace(Throwable t) {
        return Log.getStackTraceString(t);
    }

    /** The size band a content length falls in, for statistics. */
    public static String getSizeRange(long length) {
        if (length < 1024) {
            return "<1K";
        } else if (length < 10 * 1024) {
            return "1K-10K";
        } else if (length < 100 * 1024) {
            return "10K-100K";
        } else if (length < 1024 * 1024) {
            return "100K-1M";
        }
        return ">1M";
    }
}
