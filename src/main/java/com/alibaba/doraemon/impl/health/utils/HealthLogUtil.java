package com.alibaba.doraemon.impl.health.utils;

import android.util.Log;

/**
 * The health monitor's log: a line under the tag, its %s parts filled from args.
 */
public final class HealthLogUtil {

    public static void log(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
