package unnamed;

/**
 * The live server's warning to a host that the live will be stopped: the message, when, and the
 * seconds left.
 */
public class LiveStopHintData {
    public String message;
    public long stopTime;
    public long countdown;

    @Override
    public String toString() {
        return "LiveStopHintData{message=" + message + ", stopTime=" + stopTime + ", countdown=" + countdown + "}";
    }
}
