package unnamed;

/** Why this person turns down a conference call; the code goes to the server as its sub-status. */
public final class RejectReason {
    public final int code;

    private RejectReason(int code) {
        this.code = code;
    }

    public static RejectReason fromCode(int code) {
        return new RejectReason(code);
    }

    public static String describe(RejectReason reason) {
        return reason == null ? ", no reason" : ", reason " + reason.code;
    }
}
