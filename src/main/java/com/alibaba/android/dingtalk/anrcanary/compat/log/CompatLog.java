package com.alibaba.android.dingtalk.anrcanary.compat.log;

public final class CompatLog {
    /**
     * Single shared Logger. One overload logs a message; the other logs a message with a
     * throwable.
     */
    private static Logger logger;

    /**
     * define our log
     */
    public interface Logger {

        /**
         * log msg
         *
         * @param msg log message
         */
        void log(String msg);

        /**
         * log throwable
         *
         * @param msg log message
         * @param e   throwable
         */
        void log(String msg, Throwable e);
    }
}
