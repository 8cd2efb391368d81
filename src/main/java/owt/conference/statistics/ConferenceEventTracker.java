package owt.conference.statistics;

import java.util.List;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.ChannelEventTrackerContainer;
import owt.base.statistics.EventTrackable;
import owt.base.statistics.LogItem;

/** Tracks the events of a conference for statistics. */
public interface ConferenceEventTracker extends McsStatsObserver, ChannelEventTrackerContainer, EventTrackable {
    void startStats();

    void updateStatsInterval(long intervalMs);

    boolean isStatsIntervalUpdated();

    void onMcsEvent(McsEvent originEvent);

    void setChannelEventInterceptor(ChannelEventInterceptor interceptor);

    void stopStats();

    List<LogItem> pollLogItems();

    /** Takes the server's config (its "networkMonitorConfig" for the channel state monitor). */
    void applyConfig(unnamed.JsonHolder holder);

    /** The observer told of the engine's events, each rewritten to name its channel's session. */
    void setMcsStatesObserver(McsStatsObserver observer);
}
