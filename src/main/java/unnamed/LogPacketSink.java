/*
 * Receives packets on the channel registered as webrtc_log_ and prints them to the WebRTC log
 * under the tag LogChannel, choosing the severity from the first byte.
 */
package unnamed;

import org.webrtc.mozi.Logging;

import owt.base.ipc.IPCServer;

final class LogPacketSink implements IPCServer.PacketSink {
    LogPacketSink(RemoteClientImpl remoteClient) {
        this.remoteClient = remoteClient;
    }

    @Override
    public void onPacket(byte[] buffer, int offset, int length, byte[] roamingId) {
        // First byte carries the log level, the rest is the message
        switch (buffer[offset]) {
            // The text after the level byte spans length - 1 bytes and is decoded with the
            // platform default charset.
            case 50:
                Logging.d("LogChannel", new String(buffer, offset + 1, length - 1));
                break;
            case 51:
                Logging.w("LogChannel", new String(buffer, offset + 1, length - 1));
                break;
            case 52:
                Logging.e("LogChannel", new String(buffer, offset + 1, length - 1));
                break;
            // A first byte other than 50, 51 or 52 drops the packet without printing it.
            default:
                break;
        }
    }

    final RemoteClientImpl remoteClient;
}
