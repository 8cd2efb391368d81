package owt.conference;

import unnamed.ChannelGuardHandler;

/** Holds the most peer connection channels the process may keep open at once, and its handler. */
public final class PCChannelGuard {
    private static final PCChannelGuard INSTANCE = new PCChannelGuard();

    /** The guard of the process. */
    public static final class a_2 {
        public static PCChannelGuard a() {
            return INSTANCE;
        }
    }

    public ChannelGuardHandler a;
    int maxChannelCount;

    /** Sets the most channels the process may keep. */
    public void a(int maxChannelCount) {
        this.maxChannelCount = maxChannelCount;
    }
}
