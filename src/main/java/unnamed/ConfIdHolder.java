package unnamed;

/**
 * Names the meeting an event is about.
 */
public class ConfIdHolder {
    public long confId;
    /** The conference's id as the server names it. */
    public String conferenceId;
}
