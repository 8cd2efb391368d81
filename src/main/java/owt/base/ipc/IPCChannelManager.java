/*
 * Channel operations that IPCContext delegates: connect as a client, register or unregister a
 * packet-receiving server channel, and close.
 */
package owt.base.ipc;

public interface IPCChannelManager {
    void connectChannel(String channelInfo, Callback<IPCClient> callback);
    String registerChannel(String channelInfo, IPCServer.PacketSink callback, int maxTransUnit, boolean isDuplex);
    void unregisterChannel(String channelClass);
    void close();
}
