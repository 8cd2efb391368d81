package com.selrovel.protocol.ipc;

import android.app.Application;
import android.content.Context;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.AppContextProvider;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.agent.Agent;
import com.selrovel.protocol.android.agent.LocalAgent;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.thread.IOExecutor;

import java.util.Map;

/**
 * What the main process shares with the other processes of the app: the auth data of its
 * process callback, and the bootstrap and keep-alive of its connection.
 */
public class IPCShareProxy {
    public static final long KEEP_ALIVE_INTERVAL = 60 * 1000L;

    public static volatile IProcessCallback processCallback;
    private static IOExecutor keepAliveExecutor;

    public static void setProcessCallback(IProcessCallback callback) {
        processCallback = callback;
    }

    public static boolean isMainProcess() {
        return AppContextProvider.isMainProcess();
    }

    public static byte[] getAuthSyncContext() {
        IProcessCallback callback = processCallback;
        return callback == null ? null : callback.getAuthSyncContextInfo();
    }

    public static Map<String, String> getAuthHeaders() {
        IProcessCallback callback = processCallback;
        return callback == null ? null : callback.getAuthHeaders();
    }

    public static long getMainOrgId() {
        IProcessCallback callback = processCallback;
        return callback == null ? 0L : callback.getMainOrgId();
    }

    public static Map<String, String> getExtras() {
        IProcessCallback callback = processCallback;
        return callback == null ? null : callback.getExtras();
    }

    public static int getXpnFlag() {
        IProcessCallback callback = processCallback;
        return callback == null ? 0 : callback.getXpnFlag(0);
    }

    /**
     * Brings up the connection of the main process.
     */
    public static void onCreateBoostrapForMain(Application application) {
        TraceLogger.i("[IPC] bootstrap for main");
        LWP.bootstrap(application);
    }

    public static boolean isIpcCallFrequencyOpt() {
        return LWPSwitch.isIpcCallFrequencyOpt();
    }

    public static boolean isTokenRequestOpt() {
        return LWPSwitch.isTokenRequiredOpt();
    }

    public static boolean isLwpConnected() {
        return LWP.isConnected();
    }

    /**
     * The agent of the connection of this process.
     */
    public static Agent createLocalAgent() {
        return new LocalAgent(AppContextProvider.getContext());
    }

    /**
     * The stack of the calling thread, as text.
     */
    public static String doCatchCallStack() {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            sb.append(element).append('\n');
        }
        return sb.toString();
    }

    public static boolean isSlaverConnectionOpt() {
        return LWPSwitch.isSlaverConnectionOpt();
    }

    /**
     * Checks the main connection every minute and brings it up again when it is down.
     */
    public static synchronized void startKeepAlive() {
        if (keepAliveExecutor != null) {
            return;
        }
        keepAliveExecutor = IOExecutor.createHandlerExecutor("lwp-keep-alive");
        keepAliveExecutor.post(new IOExecutor.Task("keep-alive", KEEP_ALIVE_INTERVAL) {
            @Override
            public void run() {
                if (!LWP.isConnected()) {
                    Context context = AppContextProvider.getContext();
                    TraceLogger.i("[IPC] keep alive reconnect");
                    LWP.bootstrap(context);
                }
                keepAliveExecutor.post(this);
            }
        });
    }
}
