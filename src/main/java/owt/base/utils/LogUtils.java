package owt.base.utils;

import owt.base.log.OwtLog;

public class LogUtils {
    public static void i(String tag, String message) {
        OwtLog.i(tag, message);
    }

    public static void e(String tag, String message) {
        OwtLog.e(tag, message);
    }
}
