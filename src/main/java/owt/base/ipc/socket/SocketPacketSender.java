package owt.base.ipc.socket;

import owt.base.ipc.IPCClient;

/**
 * one of the implementation of IPC Client which sends packets through its own dedicated {@link SocketClient}
 * without payload.
 */
class SocketPacketSender implements IPCClient {

    private SocketClient mSocketClient;

    public SocketPacketSender(String address) {
        // Each sender owns its client, which connects on first write.
        this.mSocketClient = new SocketClient(address);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        write(buffer, offset, length, null);
    }

    @Override
    public void write(byte[] buffer, int offset, int length, byte[] params) {
        // PAYLOAD_NONE matches the key SocketPacketReceiver registers its sink under.
        mSocketClient.write(SocketConst.PAYLOAD_NONE, buffer, offset, length, params);
    }

    @Override
    public void close() {
        mSocketClient.close();
    }
}
