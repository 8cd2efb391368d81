package owt.base.ipc.socket;

import android.os.Handler;
import android.os.HandlerThread;

import owt.base.ipc.IPCUtils;

/**
 * Async client to send packet to shared socket in background with handler thread
 */
class AsyncSharedSocketClient implements ISharedSocketClient {
    private Handler mHandler;
    private HandlerThread mThread;
    private SocketClient mSocketClient;

    /**
     *
     * @param clientName name to identify this local socket client
     * @param serverName name of shared socket server.
     */
    AsyncSharedSocketClient(String clientName, String serverName) {
        mThread = new HandlerThread(clientName);
        mThread.start();
        mSocketClient = SocketClient.create(serverName);
    }

    public void post(Runnable runnable) {
        if (mHandler == null) {
            // The handler is created on first post, on the looper of the thread started in the
            // constructor.
            mHandler = new Handler(mThread.getLooper());
        }
        mHandler.post(runnable);
    }

    @Override
    public void write(final int payload, byte[] buffer, int offset, final int length, byte[] params) {
        // Copies are taken on the caller's thread so the caller may reuse its buffers once write
        // returns. The copy starts at 0, hence offset 0 below.
        final byte[] finalBuffer = IPCUtils.forkBytes(buffer, offset, length);
        final byte[] finalParams = params == null ? null : IPCUtils.forkBytes(params, 0, params.length);
        post(new Runnable() {
            @Override
            public void run() {
                mSocketClient.write(payload, finalBuffer, 0, length, finalParams);
            }
        });
    }

    @Override
    public void close() {
        // Not queued behind pending writes. SocketClient ignores writes that run after this.
        mSocketClient.close();
        mThread.quit();
    }
}
