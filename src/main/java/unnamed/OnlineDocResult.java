package unnamed;

/** Outcome of an online-document call: success, or the error code and message. */
public class OnlineDocResult {
    public boolean success;
    public long errorCode;
    public String errorMessage;
}
