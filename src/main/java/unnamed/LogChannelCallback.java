/*
 * Handles the result of connecting the log channel. On success it replaces the global OwtLog
 * logger with a ForwardingLogger bound to the connected client and to a dedicated single-thread
 * executor; on failure it only logs.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import owt.base.ipc.Callback;
import owt.base.ipc.IPCClient;
import owt.base.log.OwtLog;

final class LogChannelCallback implements Callback {
    LogChannelCallback(RemoteClientImpl remoteClient) {
        this.remoteClient = remoteClient;
    }

    @Override
    public void onSuccess(Object ipcObject) {
        IPCClient client = (IPCClient) ipcObject;
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new LogThreadFactory(this));
        OwtLog.setLogger(new ForwardingLogger(this, executor, client));
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        // Logged through whichever logger is already installed, because no forwarding logger
        // exists yet.
        OwtLog.e("OwtClientRemoteImpl", "onFail: " + errMsg);
    }

    final RemoteClientImpl remoteClient;
}
