package com.alibaba.android.rimet.biz.home.service;

import android.app.Application;
import android.content.IntentFilter;

import com.alibaba.android.dingtalkbase.service.DDProcessRebootReceiver;

import unnamed.AppLogger;

/**
 * The home's reboot receiver of a process: the process exits on the reboot broadcast, and on the
 * exit broadcast while in the background unless the main process's default interceptor holds it.
 */
public class RebootReceiver extends DDProcessRebootReceiver {

    public RebootReceiver(String processName, RebootInterceptor interceptor) {
        super(processName, interceptor);
    }

    public static void register(Application application, String processName) {
        RebootInterceptor interceptor = "MAIN".equalsIgnoreCase(processName)
                ? new MainRebootDefaultInterrupter(application) : null;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.android.rimet.reboot.PROCESS_REBOOT");
        filter.addAction("com.alibaba.android.rimet.reboot.PROCESS_EXIT");
        try {
            application.registerReceiver(new RebootReceiver(processName, interceptor), filter);
        } catch (Throwable t) {
            AppLogger.log("dingtalkbase", "RebootReceiver", "register failed: " + t.getMessage());
        }
    }
}
