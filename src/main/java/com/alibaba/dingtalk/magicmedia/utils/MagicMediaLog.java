package com.alibaba.dingtalk.magicmedia.utils;

/**
 * The media core's log: handed to the program's logger once one is set.
 */
public class MagicMediaLog {
    public static volatile MediaOutLogger outLogger;

    public interface MediaOutLogger {
        void d(String module, String tag, String msg);

        void e(String module, String tag, String msg);
    }

    public static void d(String module, String tag, String msg) {
        MediaOutLogger logger = outLogger;
        if (logger != null) {
            logger.d(module, tag, msg);
        }
    }

    public static void e(String module, String tag, String msg) {
        MediaOutLogger logger = outLogger;
        if (logger != null) {
            logger.e(module, tag, msg);
        }
    }

    /** A line of the media library's own (module "MagicMedia"). */
    public static void log(String tag, String msg) {
        d("MagicMedia", tag, msg);
    }
}
