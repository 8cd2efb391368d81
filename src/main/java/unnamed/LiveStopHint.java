package unnamed;

/** The server's warning that the live will be stopped: its text and the seconds left at pushTime. */
public final class LiveStopHint {
    public String stopText;
    public long leftSeconds;
    public long pushTime;
}
