package unnamed;

import org.webrtc.mozi.IceCandidate;

/**
 * Captures id and candidate when created, then passes both with the connection to
 * ChannelConnection.handleIceCandidate when run.
 */
final class ChannelIceCandidateRunnable implements Runnable {
    private final ChannelConnection connection;
    private final Long id;
    private final IceCandidate candidate;

    private ChannelIceCandidateRunnable(ChannelConnection connection, Long id, IceCandidate candidate) {
        this.connection = connection;
        this.id = id;
        this.candidate = candidate;
    }

    public static Runnable create(ChannelConnection connection, Long id, IceCandidate candidate) {
        return new ChannelIceCandidateRunnable(connection, id, candidate);
    }

    @Override
    public final void run() {
        connection.handleIceCandidate(id, candidate);
    }
}
