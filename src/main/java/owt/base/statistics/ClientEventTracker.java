/*
 * Client-wide tracker that is a McsStatsObserver and a tracker container; it starts, stops and
 * times stats, chains another observer, and hands out LogItems through pollLogItems.
 */
package owt.base.statistics;

import java.util.List;

import org.webrtc.mozi.McsStatsObserver;

public interface ClientEventTracker extends McsStatsObserver, ChannelEventTrackerContainer,
        EventTrackable {
    void startStats();
    void stopStats();
    void updateStatsInterval(long interval);
    void SetObserver(McsStatsObserver observer);
    long getStatsInterval();
    boolean isStatsIntervalUpdated();
    List<LogItem> pollLogItems();
}
