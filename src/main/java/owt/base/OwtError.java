package owt.base;

/** An error of the OWT client: a code and a message. */
public class OwtError {
    public final int errorCode;
    public final String errorMessage;

    public OwtError(String errorMessage) {
        this(0, errorMessage);
    }

    public OwtError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
