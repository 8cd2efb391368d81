package unnamed;

/** The server's change of a live's status: what happened (e.g. "endLiveVideo") and, for an end, its code and reason. */
public class LiveStatusChangeData {
    public String action;
    public int code;
    public String message;

    @Override
    public String toString() {
        return "LiveStatusChangeData{action=" + action + ", code=" + code + ", message=" + message + "}";
    }
}
