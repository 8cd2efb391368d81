package unnamed;

import org.webrtc.mozi.MediaStream;

/**
 * Captures the media stream when created, then hands it with the connection to
 * ChannelConnection.handleAddStream when run.
 */
final class ChannelMediaStreamRunnable implements Runnable {
    private final ChannelConnection connection;
    private final MediaStream stream;

    private ChannelMediaStreamRunnable(ChannelConnection connection, MediaStream stream) {
        this.connection = connection;
        this.stream = stream;
    }

    public static Runnable create(ChannelConnection connection, MediaStream stream) {
        return new ChannelMediaStreamRunnable(connection, stream);
    }

    @Override
    public final void run() {
        connection.handleAddStream(stream);
    }
}
