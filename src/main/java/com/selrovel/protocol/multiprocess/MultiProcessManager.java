package com.selrovel.protocol.multiprocess;

import android.content.Context;

import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.log.TraceLogger;

/**
 * The processes of the long connection: holds the callback that takes what the other processes
 * send to the main one.
 */
public class MultiProcessManager {
    private static volatile MultiProcessManager instance;

    public final Context context;
    private volatile IpcCallback ipcCallback;

    private MultiProcessManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static MultiProcessManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiProcessManager.class) {
                if (instance == null) {
                    instance = new MultiProcessManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Brings up the process that holds the connection; in one process, the connection itself.
     */
    public void startProcess() {
        LWP.bootstrap(context);
    }

    public void stopProcess() {
        LWP.release();
    }

    /**
     * The connection's process did not answer a call; it is started again.
     */
    public void onServiceUnavailable(String name) {
        TraceLogger.w("[IPC] service unavailable in %s, restart", name);
        startProcess();
    }

    public IpcCallback getIpcCallback() {
        return ipcCallback;
    }

    public void setIpcCallback(IpcCallback callback) {
        this.ipcCallback = callback;
    }
}
