package unnamed;

/**
 * Names the meeting an event is about.
 */
public class ConfIdHolder {
    public long confId;
}
