package owt.conference.statistics;

import java.util.List;
import org.webrtc.mozi.McsEvent;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.LogItem;

/** Tracks the events of a conference for statistics. */
public interface ConferenceEventTracker {
    void startStats();

    void updateStatsInterval(long intervalMs);

    boolean isStatsIntervalUpdated();

    void onMcsEvent(McsEvent originEvent);

    void setChannelEventInterceptor(ChannelEventInterceptor interceptor);

    void stopStats();

    List<LogItem> pollLogItems();
}
