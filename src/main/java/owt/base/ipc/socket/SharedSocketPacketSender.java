package owt.base.ipc.socket;

import owt.base.ipc.IPCClient;

/**
 * one of the implementation of IPC CLient with the shared socket implementation {@link SyncSharedSocketClient}
 * of the IPC client side based on the payload to distinguish the packet.
 */
class SharedSocketPacketSender implements IPCClient {

    private int mPayload;
    private ISharedSocketClient mSocketClient;

    public SharedSocketPacketSender(int payload, ISharedSocketClient client) {
        this.mPayload = payload;
        this.mSocketClient = client;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        write(buffer, offset, length, null);
    }

    @Override
    public void write(byte[] buffer, int offset, int length, byte[] params) {
        // Every packet is tagged with this channel's payload so the shared server can route it.
        mSocketClient.write(mPayload, buffer, offset, length, params);
    }

    /**
     * Empty because the client is shared with other channels. The manager closes it.
     */
    @Override
    public void close() {
    }
}
