package unnamed;

/**
 * What every occurrence of an event holds: whose it is, its keys and the window it was read for.
 */
public class CalendarEventInstanceBase {
    public long owner;
    public long sourceId;
    public long eventId;
    public String uniqueId;
    public long queryStart;
    public long queryEnd;
}
