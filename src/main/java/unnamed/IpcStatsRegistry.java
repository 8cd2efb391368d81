package unnamed;

import owt.base.ipc.IPCRemoteContext;

/**
 * Keeps the media process's IPC context, through which its statistics reach the host.
 */
public final class IpcStatsRegistry {
    private static volatile IPCRemoteContext remoteContext;

    public static void setUp(IPCRemoteContext context) {
        remoteContext = context;
    }

    static IPCRemoteContext get() {
        return remoteContext;
    }
}
