package owt.conference;

import unnamed.ChannelGuardHandler;

/** Holds the most peer connection channels the process may keep open at once, and its handler. */
public final class PCChannelGuard {
    private static final PCChannelGuard INSTANCE = new PCChannelGuard();

    /** The guard of the process. */
    public static final class Holder {
        public static PCChannelGuard getInstance() {
            return INSTANCE;
        }
    }

    public ChannelGuardHandler handler;
    int maxChannelCount;

    /** Sets the most channels the process may keep. */
    public void setMaxChannelCount(int maxChannelCount) {
        this.maxChannelCount = maxChannelCount;
    }
}
