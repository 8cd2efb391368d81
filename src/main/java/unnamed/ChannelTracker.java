package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import java8.util.function.Consumer;

import org.webrtc.mozi.StatsContent;

import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.LogItem;
import owt.base.statistics.events.BaseTrackingEvent;

/**
 * The tracker of one channel: the events tracked on it, in order, as stats contents of its module.
 * A "channel_close" is kept once; the first "channel_stop" ends the channel and hands the tracker
 * to its stop listener; events after the stop are dropped. The stand-in engine gives no per-channel
 * statistics, so processing them adds nothing.
 */
final class ChannelTracker implements ChannelEventTracker {
    private final String channelId;
    private final String module;
    private final String remoteStreamId;
    private final String conferenceId;
    private final String userId;
    private final Consumer<ChannelEventTracker> onStopped;
    private final List<StatsContent> contents = new ArrayList<>();
    /** WebRTC stats index to the key prefix it is kept under. */
    private final Map<String, String> statsIndexes = new LinkedHashMap<>();
    private boolean closed;
    private boolean stopped;

    ChannelTracker(String channelId, String module, String remoteStreamId, String conferenceId, String userId,
                   Consumer<ChannelEventTracker> onStopped) {
        this.channelId = channelId;
        this.module = module;
        this.remoteStreamId = remoteStreamId;
        this.conferenceId = conferenceId;
        this.userId = userId;
        this.onStopped = onStopped;
    }

    @Override
    public void track(BaseTrackingEvent event) {
        synchronized (this) {
            if (stopped || (closed && ChannelStateEvent.CLOSE.equals(event.info.name))) {
                return;
            }
            contents.add(event.toStatsContent(module));
            if (ChannelStateEvent.CLOSE.equals(event.info.name)) {
                closed = true;
            } else if (ChannelStateEvent.STOP.equals(event.info.name)) {
                stopped = true;
            } else {
                return;
            }
        }
        if (stopped && onStopped != null) {
            onStopped.accept(this);
        }
    }

    @Override
    public void processChannelStatisticsData() {
    }

    @Override
    public void processPerSecond() {
    }

    @Override
    public synchronized LogItem generateLogItem() {
        return new LogItem(module, conferenceId, userId, new ArrayList<>(contents));
    }

    @Override
    public String getModule() {
        return module;
    }

    @Override
    public String getRemoteStreamId() {
        return remoteStreamId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getSessionId() {
        return channelId;
    }

    @Override
    public synchronized void registerWebRtcStatsModule(String moduleName, String keyPrefix) {
        statsIndexes.put(moduleName, keyPrefix);
    }

    @Override
    public synchronized void registerWebRtcStatsModule(String moduleName, String key, String keyPrefix) {
        statsIndexes.put(key, keyPrefix);
    }

    @Override
    public synchronized boolean hasWebrtcStatsIndex(String index) {
        return statsIndexes.containsKey(index);
    }
}
