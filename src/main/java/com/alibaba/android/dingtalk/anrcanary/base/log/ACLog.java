/*
 * Static logging facade: each level method forwards to a Logger that is picked lazily. getLogger
 * uses double-checked locking on the volatile logger field. The first call installs a NoOpLogger,
 * and every later call reuses it.
 */
package com.alibaba.android.dingtalk.anrcanary.base.log;

import unnamed.NoOpLogger;

public class ACLog {
    private static volatile ACLog.Logger logger = null;
    private static ACLog.Logger fallbackLogger = null;
    private static ACLog.Logger customLogger = null;

    public ACLog() {
    }

    public static void info(String message) {
        getLogger().log(ACLog.Logger.LogLevel.Info, message);
    }

    public static void info(String message, Throwable throwable) {
        getLogger().log(ACLog.Logger.LogLevel.Info, message, throwable);
    }

    public static void warning(String message) {
        getLogger().log(ACLog.Logger.LogLevel.Warning, message);
    }

    public static void error(String message) {
        getLogger().log(ACLog.Logger.LogLevel.Error, message);
    }

    public static void error(String message, Throwable throwable) {
        getLogger().log(ACLog.Logger.LogLevel.Error, message, throwable);
    }

    /**
     * The unsynchronized read skips locking once the logger is set. The second check inside the
     * lock stops two threads that log first at the same time from each creating a logger.
     */
    private static Logger getLogger() {
        if (logger == null) {
            synchronized (ACLog.class) {
                if (logger == null) {
                    logger = new NoOpLogger();
                }
            }
        }

        return logger;
    }

    public interface Logger {
        void log(ACLog.Logger.LogLevel level, String message);

        void log(ACLog.Logger.LogLevel level, String message, Throwable throwable);

        public static enum LogLevel {
            Debug,
            Info,
            Warning,
            Error;
        }
    }
}
