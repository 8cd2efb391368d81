/*
 * Routes all four SDK log levels into TraceUtils.trace. The levels differ only in the bracketed
 * prefix placed before the tag and message. No level is filtered out, so debug output is traced
 * the same way as errors.
 */
package com.alibaba.android.sdk.calendar.impl.platform.monitor;

import com.alibaba.android.sdk.calendar.auto.CalsdkLogProvider;
import com.alibaba.android.sdk.calendar.impl.util.TraceUtils;

public class DefaultLogProvider implements CalsdkLogProvider {
    @Override
    public void info(String tag, String msg) {
        TraceUtils.trace("[Info] tag=", tag, ", msg=", msg);
    }

    @Override
    public void debug(String tag, String msg) {
        TraceUtils.trace("[Debug] tag=", tag, ", msg=", msg);
    }

    @Override
    public void warning(String tag, String msg) {
        TraceUtils.trace("[Warning] tag=", tag, ", msg=", msg);
    }

    @Override
    public void error(String tag, String msg) {
        TraceUtils.trace("[Error] tag=", tag, ", msg=", msg);
    }
}
