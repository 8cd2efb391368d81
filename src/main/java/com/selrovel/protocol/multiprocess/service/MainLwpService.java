/*
 * Runs the LWPService bootstrap for the main process, tags its logs with "[Main]", and changes how
 * the service asks to be restarted after it closes.
 */
package com.selrovel.protocol.multiprocess.service;

import com.selrovel.protocol.android.LWPService;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.ipc.IPCShareProxy;
import com.selrovel.protocol.log.ILog;
import com.selrovel.protocol.multiprocess.MultiProcessUtils;

public class MainLwpService extends LWPService implements ILog {

    @Override
    public LogTag getLogTag() {
        // Created lazily, because the field starts null and the lifecycle methods log through it.
        if (logTag == null) {
            logTag = new LogTag("[Main]");
        }
        return logTag;
    }

    @Override
    public Class<?> getMainClass() {
        return MainLwpService.class;
    }

    @Override
    public void onBootstrapStart() {
        // In single mode the service stops itself before any main-process bootstrap runs, so
        // keep-alive is never started.
        if (MultiProcessUtils.isSingleModeEnabled()) {
            TraceLogger.i(getLogTag(), "Single mode exit");
            this.stopSelf();
            return;
        }

        IPCShareProxy.onCreateBoostrapForMain(getApplication());

        // 主进程保活
        if (IPCShareProxy.isSlaverConnectionOpt()) {
            IPCShareProxy.startKeepAlive();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TraceLogger.i(getLogTag(), "onCreate");
    }

    @Override
    public void onDestroy() {
        TraceLogger.i(getLogTag(), "onDestroy");
        super.onDestroy();
    }

    @Override
    public void startServiceAutomaticAfterClosed() {
        TraceLogger.i(getLogTag(), "Start reboot alarm");
        // With mAppRebootOpt set, a restart is scheduled with largeRebootDelay only when
        // isHighAndroidVersion is false; otherwise nothing is scheduled. Without the flag, the
        // base behaviour applies.
        if (mAppRebootOpt) {
            if (!isHighAndroidVersion()) {
                int delayMills = largeRebootDelay();
                startServiceAutomaticAfterClosed(getApplicationContext(), delayMills);
            }
        } else {
            super.startServiceAutomaticAfterClosed();
        }
    }
    public ILog.LogTag logTag;
}
