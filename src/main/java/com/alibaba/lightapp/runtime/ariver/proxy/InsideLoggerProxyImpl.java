/*
 * Adapts the container's TraceLogger calls onto TheOneLoggerManager's level gate and Logger10.
 * Each level method wraps its input in an InsideTraceLogEvent, maps it to one of three levels, and
 * passes the event's text to printTheOneRiverLog. That method drops the text unless the level is
 * enabled. The Throwable variants also hand the stack text to ThrowableListener before logging,
 * whether or not the level is enabled.
 */
package com.alibaba.lightapp.runtime.ariver.proxy;

import android.util.Log;

import com.alibaba.lightapp.runtime.ariver.manager.TheOneLoggerManager;
import com.alipay.mobile.common.logging.api.LogEvent;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.common.logging.util.LoggingUtil;
import com.alipay.mobile.common.logging.util.crash.ThrowableListener;
import com.alipay.mobile.nebulax.inside.visuallog.InsideTraceLogEvent;

import unnamed.Logger10;
import unnamed.StringUtils2;

public class InsideLoggerProxyImpl implements TraceLogger {
    private static final String TAG = "InsideFramework";

    @Override
    public void verbose(String operationType, String content) {
        // Verbose maps to D; debug, info and warn all map to W, and error maps to E.
        LogEvent logEvent = new InsideTraceLogEvent(operationType, LogEvent.Level.VERBOSE, content, null);
        printTheOneRiverLog(TheOneLoggerManager.LEVEL.D, operationType, logEvent.toString(), null);
    }

    @Override
    public void debug(String operationType, String content) {
        LogEvent logEvent = new InsideTraceLogEvent(operationType, LogEvent.Level.DEBUG, content, null);
        printTheOneRiverLog(TheOneLoggerManager.LEVEL.W, operationType, logEvent.toString(), null);
    }

    @Override
    public void info(String operationType, String content) {
        LogEvent logEvent = new InsideTraceLogEvent(operationType, LogEvent.Level.INFO, content, null);
        printTheOneRiverLog(TheOneLoggerManager.LEVEL.W, operationType, logEvent.toString(), null);
    }

    @Override
    public void warn(String operationType, String content) {
        LogEvent logEvent = new InsideTraceLogEvent(operationType, LogEvent.Level.WARN, content, null);
        printTheOneRiverLog(TheOneLoggerManager.LEVEL.W, operationType, logEvent.toString(), null);
    }

    @Override
    public void warn(String operationType, Throwable throwable) {
        // Crash processing sees the trace even when the W level is disabled and nothing is
        // printed.
        String stackTrace = LoggingUtil.throwableToString(throwable);
        ThrowableListener.processThrowable(stackTrace);
        // The trace goes in the event's stack field with empty content, and no Throwable is passed
        // on, so nothing is appended after the event text.
        LogEvent logEvent = new InsideTraceLogEvent(operationType, LogEvent.Level.WARN, null, stackTrace);
        printTheOneRiverLog(TheOneLoggerManager.LEVEL.W, operationType, logEvent.toString(), null);
    }

    @Override
    public void warn(String operationType, String content, Throwable t) {
        String stackTrace = LoggingUtil.throwableToString(t);
        ThrowableListener.processThrowable(stackTrace);
        LogEvent logEvent = new InsideTraceLogEvent(operationType, LogEvent.Level.WARN, content, stackTrace);
        printTheOneRiverLog(TheOneLoggerManager.LEVEL.W, operationType, logEvent.toString(), null);
    }

    @Override
    public void error(String operationType, String content) {
        LogEvent logEvent = new InsideTraceLogEvent(operationType, LogEvent.Level.ERROR, content, null);
        printTheOneRiverLog(TheOneLoggerManager.LEVEL.E, operationType, logEvent.toString(), null);
    }

    @Override
    public void error(String operationType, Throwable e) {
        String stackTrace = LoggingUtil.throwableToString(e);
        ThrowableListener.processThrowable(stackTrace);
        // Here the trace is stored as the event content and e is also passed on, so the printed
        // line carries the trace in the event text and again after "&throwable:".
        LogEvent logEvent = new InsideTraceLogEvent(operationType, LogEvent.Level.ERROR, stackTrace, null);
        printTheOneRiverLog(TheOneLoggerManager.LEVEL.E, operationType, logEvent.toString(), e);
    }

    @Override
    public void error(String operationType, String content, Throwable t) {
        String stackTrace = LoggingUtil.throwableToString(t);
        ThrowableListener.processThrowable(stackTrace);
        LogEvent logEvent = new InsideTraceLogEvent(operationType, LogEvent.Level.ERROR, content, stackTrace);
        // Unlike the warn variant, t is passed on, so its stack is appended after the event text.
        printTheOneRiverLog(TheOneLoggerManager.LEVEL.E, operationType, logEvent.toString(), t);
    }

    @Override
    public void print(String tag, String msg) {
        // print bypasses the event wrapper: tag and msg go straight to the D-level gate.
        printTheOneRiverLog(TheOneLoggerManager.LEVEL.D, tag, msg, null);
    }

    @Override
    public void print(String tag, Throwable t) {
        printTheOneRiverLog(TheOneLoggerManager.LEVEL.D, tag, null, t);
    }

    private boolean printTheOneRiverLog(TheOneLoggerManager.LEVEL level, String tag, String msg, Throwable t) {
        // Nothing is printed, and false is returned, when the manager's level check fails.
        if (TheOneLoggerManager.getInstance().shouldLog(level)) {
            // With a throwable the message becomes msg + "&throwable:" + its stack text, for
            // example "load failed&throwable:java.lang.RuntimeException..."; without one msg is
            // kept as is.
            msg = t == null ? msg : StringUtils2.join(msg, "&throwable:", Log.getStackTraceString(t));
            // All output shares the InsideFramework tag, with the caller's tag passed as the
            // second argument.
            Logger10.log(TAG, tag, msg);
            return true;
        }
        return false;
    }
}
