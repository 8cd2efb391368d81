package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.DoraemonLog;

/**
 * The request stack's error log, with a formatted message.
 */
public class VolleyLog {
    public static void e(Throwable tr, String format, Object... args) {
        DoraemonLog.e("Volley", String.format(format, args), tr);
    }
}
