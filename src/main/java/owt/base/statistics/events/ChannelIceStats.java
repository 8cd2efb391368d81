package owt.base.statistics.events;

/** The ICE round trip of a channel (rtt, its min and max) and its receive rate; -1 where absent. */
public final class ChannelIceStats extends BaseTrackingEvent {
    public ChannelIceStats(int rtt, int minRtt, int maxRtt, double rr) {
        super(new EventInfo("ice_stats", 0L, buildAttrs("rtt", rtt, "min_rtt", minRtt, "max_rtt", maxRtt, "rr", rr)));
    }
}
