package unnamed;

/**
 * Codes of the meeting module's own failures.
 */
public final class ErrorCodes {
    /** The call was given nothing to act on. */
    public static final String INVALID_PARAMS = "-1001";

    private ErrorCodes() {
    }
}
