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
}
