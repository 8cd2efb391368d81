package unnamed;

/** The server's change of a live's status: its type and, for an end, why. */
public final class LiveStatusChange {
    public String type;
    public int liveEndType;
    public String liveEndReasonText;
}
