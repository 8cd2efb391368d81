/*
 * Wraps one SocketClient so that writes from several threads run one at a time on this object and
 * do not interleave; close is not locked.
 */
package owt.base.ipc.socket;

class SyncSharedSocketClient implements ISharedSocketClient {

    private SocketClient mSocketClient;

    SyncSharedSocketClient(String name) {
        mSocketClient = SocketClient.create(name);
    }

    @Override
    public void write(int typeId, byte[] packet, int offset, int len, byte[] param) {
        synchronized (this) {
            mSocketClient.write(typeId, packet, offset, len, param);
        }
    }

    @Override
    public void close() {
        mSocketClient.close();
    }
}
