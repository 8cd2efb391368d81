/*
 * Declares a closable server that passes data slices, with origIp bytes, to a settable PacketSink.
 */
package owt.base.ipc;

public interface IPCServer {

    public void setPacketSink(PacketSink sink);

    public void close();

    public static interface PacketSink {
        public void onPacket(byte[] data, int dataOffset, int dataLength, byte[] origIp);
    }
}
