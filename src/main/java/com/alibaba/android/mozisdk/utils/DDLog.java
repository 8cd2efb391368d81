package com.alibaba.android.mozisdk.utils;

import android.util.Log;

/**
 * Log of the conference SDK. With a logger set every line goes to it; without one, lines go to
 * android.util.Log. a/b/c are the short forms of info/warn/error.
 */
public class DDLog {
    public interface Logger {
        enum LogLevel {
            Debug, Info, Warning, Error
        }

        void log(LogLevel level, String tag, String message);
    }

    private static volatile Logger sLogger;

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void log(Logger.LogLevel level, String tag, String message) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.log(level, tag, message);
            return;
        }
        switch (level) {
            case Debug:
                Log.d(tag, message);
                break;
            case Info:
                Log.i(tag, message);
                break;
            case Warning:
                Log.w(tag, message);
                break;
            default:
                Log.e(tag, message);
                break;
        }
    }

    public static void log(String tag, String message) {
        log(Logger.LogLevel.Info, tag, message);
    }

    public static void d(String tag, String message) {
        log(Logger.LogLevel.Debug, tag, message);
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void verbose(String tag, String message) {
        d(tag, message);
    }

    public static void i(String tag, String message) {
        log(Logger.LogLevel.Info, tag, message);
    }

    public static void info(String tag, String message) {
        i(tag, message);
    }

    /** The parts joined into one message. */
    public static void info(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        i(tag, sb.toString());
    }

    public static void w(String tag, String message) {
        log(Logger.LogLevel.Warning, tag, message);
    }

    public static void warn(String tag, String message) {
        w(tag, message);
    }

    public static void e(String tag, String message) {
        log(Logger.LogLevel.Error, tag, message);
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }

    public static void error(String tag, Throwable throwable) {
        e(tag, String.valueOf(throwable));
    }

    public static void logException(String tag, Throwable t) {
        e(tag, Log.getStackTraceString(t));
    }

    public static void logException(String tag, String message, Throwable t) {
        e(tag, message + "\n" + Log.getStackTraceString(t));
    }

    public static void dumpStack() {
        d("DDLog", Log.getStackTraceString(new Throwable("dumpStack")));
    }
}
