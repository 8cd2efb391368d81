package owt.base.ipc.socket;

import owt.base.ipc.IPCServer;

/**
 * one of IPC Server implementation which combine multiple remote peer calling to single
 * shared {@link SocketServer}. {@link SocketServer} would demultiplex remote peer calls to the corresponding
 * channel's call invocation.
 */
class SharedSocketPacketReceiver implements IPCServer {
    private static final String TAG = "SharedSocketPacketReceiver";

    private SocketServer mSocketServer;
    private int mPayload;

    public SharedSocketPacketReceiver(SocketServer server, int payload) {
        mSocketServer = server;
        mPayload = payload;
    }

    @Override
    public void setPacketSink(IPCServer.PacketSink packetSink) {
        // Registers the sink under this channel's payload. Packets with other payloads go to other
        // sinks.
        mSocketServer.addPacketSink(mPayload, packetSink);
    }

    @Override
    public void close() {
        // Removes only this payload's sink. The shared server stays open for other channels.
        mSocketServer.removePacketSink(mPayload);
    }
}
