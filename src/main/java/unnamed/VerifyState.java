package unnamed;

/** The state a verify flow keeps between its screens. */
public final class VerifyState {
    /** The token of a verify step not finished yet; a new flow starts without one. */
    public static volatile String pendingToken;

    private VerifyState() {
    }
}
