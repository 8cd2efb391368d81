package owt.p2p;

import owt.base.statistics.ClientEventTracker;

/**
 * The point-to-point call client. The program has no point-to-point media engine (owt holds only
 * base and conference), so this plain stand-in holds only what its callers reach: the call's
 * channel and the channel's statistics tracker.
 */
public final class P2PClient {
    /** The call's peer connection channel. */
    public final PeerChannel c;

    public P2PClient(ClientEventTracker tracker) {
        this.c = new PeerChannel(tracker);
    }

    /** A peer connection channel of the call and the tracker of its statistics. */
    public static final class PeerChannel {
        public final ClientEventTracker b;

        PeerChannel(ClientEventTracker tracker) {
            this.b = tracker;
        }
    }
}
