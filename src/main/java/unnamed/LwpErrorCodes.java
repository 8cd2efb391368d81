package unnamed;

/** Error codes of the long-connection (LWP) requests. */
public final class LwpErrorCodes {
    /** The request got no answer in time. */
    public static final String REQUEST_TIMEOUT = "408";

    private LwpErrorCodes() {
    }
}
