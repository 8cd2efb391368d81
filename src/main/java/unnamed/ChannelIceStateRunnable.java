package unnamed;

import org.webrtc.mozi.PeerConnection;

/**
 * Captures the ICE connection state when created, so the later call to
 * ChannelConnection.handleIceConnectionChange sees that state even if the connection's state has changed since.
 */
final class ChannelIceStateRunnable implements Runnable {
    private final ChannelConnection connection;
    private final PeerConnection.IceConnectionState state;

    private ChannelIceStateRunnable(ChannelConnection connection, PeerConnection.IceConnectionState state) {
        this.connection = connection;
        this.state = state;
    }

    public static Runnable create(ChannelConnection connection, PeerConnection.IceConnectionState state) {
        return new ChannelIceStateRunnable(connection, state);
    }

    @Override
    public final void run() {
        connection.handleIceConnectionChange(state);
    }
}
