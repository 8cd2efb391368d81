package owt.base.ipc.socket;

import owt.base.ipc.IPCServer;

/**
 * one of IPC Server implementation with its own dedicated {@link SocketServer} which only allows
 * connection from limited remote peers.
 */
class SocketPacketReceiver implements IPCServer {

    private SocketServer mSocketServer;

    /**
     * @param socketServer socketserver used to accept the call from remote peer.
     */
    SocketPacketReceiver(SocketServer socketServer) {
        this.mSocketServer = socketServer;
    }

    /**
     * static factory to create SocketPacketReceiver which would create {@link SocketServer} internally
     * to handle packet call from remote peer.
     *
     * @param serverAddress address used to create local socket server.
     * @param threadName thread name used to call packet sink
     * @param maxPeer  max peer to establish the connection.
     * @return new SocketPacketReceiver instance, or null if the server could not be created.
     */
    public static SocketPacketReceiver create(String serverAddress, String threadName, int maxPeer) {
        // Each receiver owns a server listening on serverAddress that accepts up to maxPeer peers.
        SocketServer socketServer = SocketServer.create(serverAddress, threadName, maxPeer);
        if (socketServer == null) {
            // registerChannel registers nothing when this returns null.
            return null;
        }
        return new SocketPacketReceiver(socketServer);
    }

    @Override
    public void setPacketSink(PacketSink packetSink) {
        // Senders on a dedicated socket always write PAYLOAD_NONE, so the sink is keyed under it.
        mSocketServer.addPacketSink(SocketConst.PAYLOAD_NONE, packetSink);
    }

    @Override
    public void close() {
        // Closes the whole server, because only this receiver uses it.
        mSocketServer.close();
    }
}
