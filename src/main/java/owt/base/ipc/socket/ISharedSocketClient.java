package owt.base.ipc.socket;

/**
 * interface for socket to send packet to shared socket server.
 */
interface ISharedSocketClient {
    /**
     * payload selects the receiving channel on the shared server. params may be null.
     */
    void write(int payload, byte[] buffer, int offset, int length, byte[] params);

    void close();
}
