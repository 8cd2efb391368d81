/*
 * Handles the stats channel connection. On success it points the conference client's stats
 * callback at a StatsListener that writes to that channel; on failure it logs a warning, and no
 * stats are sent.
 */
package unnamed;

import owt.base.ipc.Callback;
import owt.base.ipc.IPCClient;
import owt.base.log.OwtLog;

final class StatsChannelCallback implements Callback {
    StatsChannelCallback(RemoteClientImpl remoteClient) {
        this.remoteClient = remoteClient;
    }

    @Override
    public void onSuccess(Object ipcObject) {
        IPCClient client = (IPCClient)ipcObject;
        remoteClient.client.setStatsCallback(new StatsListener( this, client));
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        OwtLog.w("OwtClientRemoteImpl", "connect sdk stats channel failed " + errCode + ", " + errMsg);
    }

    final RemoteClientImpl remoteClient;
}
