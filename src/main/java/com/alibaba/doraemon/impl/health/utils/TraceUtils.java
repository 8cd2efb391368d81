package com.alibaba.doraemon.impl.health.utils;

import unnamed.AppLogger;

/**
 * The health monitors' trace, written to the app log.
 */
public final class TraceUtils {
    private TraceUtils() {
    }

    public static void trace(String module, String tag, String msg) {
        AppLogger.log(module, tag, msg);
    }
}
