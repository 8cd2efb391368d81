package com.alibaba.android.dingtalkbase.service;

/**
 * A process of the app that exits on the reboot and exit broadcasts.
 */
public interface DDProcess {

    interface RebootInterceptor {
        /**
         * True keeps the process alive.
         */
        boolean interceptReboot(String processName);
    }
}
