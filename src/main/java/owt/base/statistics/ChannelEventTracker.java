/*
 * Contract for a per-channel tracker: periodic processing, building LogItems, reporting its ids,
 * and registering WebRTC stats modules by key prefix.
 */
package owt.base.statistics;

public interface ChannelEventTracker extends EventTrackable {
    void processChannelStatisticsData();
    void processPerSecond();
    LogItem generateLogItem();
    String getModule();
    String getRemoteStreamId();
    String getChannelId();
    String getSessionId();

    void registerWebRtcStatsModule(String moduleName, String keyPrefix);
    void registerWebRtcStatsModule(String moduleName, String key, String keyPrefix);
    boolean hasWebrtcStatsIndex(String index);
}
