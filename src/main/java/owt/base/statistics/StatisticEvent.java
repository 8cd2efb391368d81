package owt.base.statistics;

/** A statistic event of the OWT client, by name. */
public class StatisticEvent {
    public final String eventName;
    public final long timestamp;

    protected StatisticEvent(String eventName) {
        this.eventName = eventName;
        this.timestamp = System.currentTimeMillis();
    }

    /** An event that happened at the given time (milliseconds since the epoch). */
    protected StatisticEvent(String eventName, long timestamp) {
        this.eventName = eventName;
        this.timestamp = timestamp;
    }
}
