package unnamed;

/**
 * Codes of the meeting module's own failures.
 */
public final class ErrorCodes {
    /** The call was given nothing to act on (no file names its code, so it goes by its name). */
    public static final String INVALID_PARAMS = "INVALID_PARAMS";

    private ErrorCodes() {
    }
}
