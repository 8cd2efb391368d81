/*
 * Collects conference telemetry. Tracked events are submitted as tasks to a shared scheduled
 * executor, which builds per-channel trackers, records stats contents and dispatches the events.
 * Periodic tasks process channel statistics and batch room and channel data into LogItems on
 * logItemQueue, which pollLogItems drains. MCS events from WebRTC statistics are matched to a
 * channel, rewritten to carry its session id and forwarded to the registered McsStatsObserver.
 * startStats begins periodic work, and stopStats flushes a final report and shuts the executor
 * down, after which track drops events; channelTrackers, primaryTracker and the ids are
 * package-visible so the task classes can update them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import java8.util.function.Function;
import java8.util.stream.Stream;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.StatsContent;
import org.webrtc.mozi.WebRTCStatistics;

import owt.base.CheckCondition;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.LogItem;
import owt.base.statistics.StatsContentManager;
import owt.base.statistics.events.BaseTrackingEvent;
import owt.base.statistics.events.ChannelIceStats;
import owt.base.statistics.events.OnStreamMuteOrUnmuteEvent;
import owt.base.statistics.impl.ChannelStateManager;
import owt.conference.statistics.ConferenceEventTracker;
import owt.conference.statistics.events.ChannelEventTrackerBuilder;
import owt.conference.statistics.events.JoinConferenceResultInfoProvider;

public final class DefaultConferenceEventTracker implements ConferenceEventTracker {
    private final WebRTCStatistics webRtcStatistics;

    private final McsConfigHelper mcsConfigHelper;
    private McsStatsObserver mcsStatsObserver;
    /**
     * Guards writes of mcsStatsObserver and channelEventInterceptor, and onMcsEvent holds it while
     * it processes and forwards an event, so the observer is not swapped mid-delivery.
     */
    private final Object observerLock;
    /**
     * Pending LogItems: filled by collectStats and ChannelStoppedConsumer, emptied by
     * pollLogItems.
     */
    final LinkedBlockingQueue<LogItem> logItemQueue;
    /**
     * Channel trackers keyed by channel id; processMcsEvent and the periodic tasks iterate it
     * while other code adds and removes entries.
     */
    final Map<String, ChannelEventTracker> channelTrackers;
    final StatsContentManager statsContentManager;
    private OwtSessionConfig sessionConfig;

    /**
     * Handle for the pending one-shot report task; scheduleStatsReport replaces it on each
     * reschedule and stopStats cancels it.
     */
    private ScheduledFuture statsFuture;
    /**
     * Lets startStats and stopStats each take effect once per run through compareAndSet.
     */
    private AtomicBoolean statsRunning;
    private long lastReportTime = -1;
    private final int historySize = 300;

    /**
     * Delay between room stats reports, 2 * 60 * 1000 = 120000 ms until updateStatsInterval
     * changes it.
     */
    private long statsIntervalMs;

    final ChannelStateManager channelStateManager;
    private boolean statsIntervalUpdated;
    private final ScheduledExecutorService executor;
    /**
     * Lock supplied by the caller; track holds it while submitting and stopStats holds it around
     * shutdown, so no event is submitted to an executor that has just been shut down.
     */
    private final Object trackLock;
    String conferenceId;
    String userId;
    /**
     * Tracker that receives ICE RTT stats; it is the first channel built and
     * ChannelStoppedConsumer reassigns it when that channel stops.
     */
    ChannelEventTracker primaryTracker;
    private ChannelEventInterceptor channelEventInterceptor;

    /**
     * The executor is shared with ChannelStateManager, and the CreateClientEvent tracked at the
     * end is the first event task submitted.
     */
    DefaultConferenceEventTracker(final ScheduledExecutorService executor, final Object trackLock, OwtSessionConfig sessionConfig, boolean originalScreenWorkaround) {
        this.channelTrackers = new ConcurrentHashMap<>();
        this.logItemQueue = new LinkedBlockingQueue<>();
        this.mcsConfigHelper = new McsConfigHelper();
        this.statsRunning = new AtomicBoolean(false);
        this.observerLock = new Object();
        this.statsIntervalMs = 2 * 60 * 1000;
        this.lastReportTime = -1;
        this.paused = false;
        this.webRtcStatistics = new WebRTCStatistics();
        this.sessionConfig = sessionConfig;
        // The stats content manager gets its own WebRTCStatistics instance and registers three
        // WebRTC stats modules under "shared".
        this.statsContentManager = new StatsContentManager(new WebRTCStatistics());
        this.statsContentManager.registerWebRtcStatsModule("audio_device_buffer", "shared");
        this.statsContentManager.registerWebRtcStatsModule("audio_processing", "shared");
        this.statsContentManager.registerWebRtcStatsModule("network", "shared");
        this.executor = executor;
        this.trackLock = trackLock;
        this.channelStateManager = new ChannelStateManager(executor, sessionConfig, originalScreenWorkaround);
        track(new CreateClientEvent());
    }

    @Override
    public final void track(final BaseTrackingEvent event) {
        synchronized (trackLock) {
            // Once stopStats has shut the executor down, events are dropped here instead of being
            // rejected by submit.
            if (executor.isShutdown() || executor.isTerminated()) return;
            executor.submit(EventTrackTask.create(this, event));
        }
    }

    /**
     * Runs on the executor after EventTrackTask has recorded the event: routes mute changes to the
     * trackers of the matching remote stream, updates the WebRTC status for video, and records the
     * signaling host.
     */
    void dispatchEvent(final BaseTrackingEvent event) {
        if (event instanceof OnStreamMuteOrUnmuteEvent) {
            final OnStreamMuteOrUnmuteEvent muteEvent = (OnStreamMuteOrUnmuteEvent) event;
            for (String trackerId : channelTrackers.keySet()) {
                ChannelEventTracker tracker = channelTrackers.get(trackerId);
                if (tracker.getRemoteStreamId() == muteEvent.getStreamId()) {
                    tracker.track(event);
                }
            }
            if (muteEvent.getTrackKind() == MediaConstraints.TrackKind.VIDEO) {
                // A null SSRC is passed as ""; muted video marks it "inactive", unmuted "active".
                webRtcStatistics.setStatus(muteEvent.getSsrc() == null ? "" : muteEvent.getSsrc(),
                        muteEvent.isMuted() ? "inactive" : "active");
            }
        }
        if (event instanceof SocketIoConnectEvent) {
            // The host from the socket connection is stored through LogItem's static setter.
            LogItem.setHost(((SocketIoConnectEvent) event).host);
        }
    }

    @Override
    public final NullableWrapper<ChannelEventTracker> getChannelEventTracker(String trackerId) {
        return NullableWrapper.ofNullable(channelTrackers.get(trackerId));
    }

    @Override
    public final void applyConfig(final JsonHolder holder) {
        // A holder without JSON is ignored; when the JSON lacks "networkMonitorConfig",
        // optJSONObject yields null and the state manager receives that null.
        if (holder.json != null) {
            final JSONObject config = holder.json.optJSONObject("networkMonitorConfig");
            channelStateManager.applyConfig(config);
        }
    }

    @Override
    public final void startStats() {
        // Repeated calls do nothing until stopStats resets the flag.
        if (!statsRunning.compareAndSet(false, true)) {
            return;
        }
        if (executor.isShutdown()) return;
        // The first room report fires one statsIntervalMs after start, 120000 ms by default, and
        // then reschedules itself.
        statsFuture = executor.schedule(FirstStatsReportTask.create(this), statsIntervalMs, TimeUnit.MILLISECONDS);
        long interval = mcsConfigHelper.getStatsConfig().getProcessIntervalMs();
        // Channel statistics run at the MCS config's process interval, with the same initial
        // delay; the per-second task runs every 1000 ms after a 1000 ms delay.
        executor.scheduleAtFixedRate(ChannelStatisticsTask.create(this), interval, interval, TimeUnit.MILLISECONDS);
        executor.scheduleAtFixedRate(PerSecondStatsTask.create(this), 1000, 1000, TimeUnit.MILLISECONDS);
        // Registering as the observer starts the flow of MCS events into onMcsEvent.
        webRtcStatistics.setObserver(this);
        channelStateManager.start();
    }

    /**
     * Queues a report now and schedules the next with the current statsIntervalMs, so a new
     * interval takes effect at the next reschedule; e.g. switching to 60000 ms while a 120000 ms
     * wait is pending shortens only the waits that follow it.
     */
    final void scheduleStatsReport() {
        collectStats();
        statsFuture = executor.schedule(StatsReportTask.create(this), statsIntervalMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void updateStatsInterval(final long intervalMs) {
        // Only stored; the running report chain picks it up when it next reschedules, and
        // statsIntervalUpdated stays true once set.
        this.statsIntervalMs = intervalMs;
        statsIntervalUpdated = true;
    }

    @Override
    public final boolean isStatsIntervalUpdated() {
        return statsIntervalUpdated;
    }

    @Override
    public final void onMcsEvent(final McsEvent originEvent) {
        synchronized (observerLock) {
            // Events that arrive with no observer are discarded before processing, so the state
            // manager does not see them either.
            if (mcsStatsObserver == null || originEvent == null) return;
            McsEvent event = processMcsEvent(originEvent);
            // A null result from processMcsEvent means the event is not reported.
            if (event != null) mcsStatsObserver.onMcsEvent(event);
        }
    }

    /**
     * For monitor, ICE, NetEq and NACK codes, the attr JSON must carry an "index" that some
     * channel tracker owns; the event goes to the state manager, and then the attr of the passed
     * event itself is rewritten to replace the index with that tracker's "sessionid". Other codes
     * go to the state manager with a null channel and pass through unchanged. ICE connection stats
     * are also forwarded to the primary tracker.
     */
    private McsEvent processMcsEvent(McsEvent event) {
        if (McsCode.kMcsAudioRecvMonitor.getCode() == event.getCode() ||
                McsCode.kMcsAudioSendMonitor.getCode() == event.getCode() ||
                McsCode.kMcsVideoRecvMonitor.getCode() == event.getCode() ||
                McsCode.kMcsVideoSendMonitor.getCode() == event.getCode() ||
                McsCode.kMcsIceNetworkInterfaceDetected.getCode() == event.getCode() ||
                McsCode.kMcsIceDtlsSuccess.getCode() == event.getCode() ||
                McsCode.kMcsIceDtlsError.getCode() == event.getCode() ||
                McsCode.kMcsIceRelayFailed.getCode() == event.getCode() ||
                McsCode.kMcsIceFailed.getCode() == event.getCode() ||
                McsCode.kMcsIceConnectionCreate.getCode() == event.getCode() ||
                McsCode.kMcsIceConnectionSelected.getCode() == event.getCode() ||
                McsCode.kMcsIceConnectionReceivingStatus.getCode() == event.getCode() ||
                McsCode.kMcsIceConnectionWriteStatus.getCode() == event.getCode() ||
                McsCode.kMcsIceConnectionStats.getCode() == event.getCode() ||
                McsCode.kMcsNeteqLossRate.getCode() == event.getCode() ||
                McsCode.kMcsNeteqLossRateReduce.getCode() == event.getCode() ||
                McsCode.kMcsAudioSendNack.getCode() == event.getCode() ||
                McsCode.kMcsAudioSendNackReduce.getCode() == event.getCode() ||
                McsCode.kMcsVideoSendNack.getCode() == event.getCode() ||
                McsCode.kMcsVideoSendNackReduce.getCode() == event.getCode()) {
            try {
                JSONObject json = new JSONObject(event.getAttr());
                // With no index, or with an attr that fails to parse, the event cannot be tied to
                // a channel and is dropped.
                if (!json.has("index")) return null;
                String index = json.getString("index");
                if (index == null) return null;
                String channelId = "";
                String sessionId = "";
                // The first tracker that owns the index wins; with no match channelId stays "",
                // yet the state manager still receives the event.
                for (ChannelEventTracker tracker : channelTrackers.values()) {
                    if (tracker.hasWebrtcStatsIndex(index)) {
                        channelId = tracker.getChannelId();
                        sessionId = tracker.getSessionId();
                        break;
                    }
                }
                channelStateManager.handleMcsEvent(event, channelId);
                // Example: an attr {"index":"3",...} owned by a tracker whose session is "s1"
                // becomes {"sessionid":"s1",...}.
                if (sessionId.length() > 0) {
                    json.put("sessionid", sessionId);
                    json.remove("index");
                    event.setAttr(json.toString());
                } else {
                    return null; // No need to report the event that cannot find sessionId
                }
            } catch (JSONException e) {
                return null;
            }
        } else {
            channelStateManager.handleMcsEvent(event, null);
        }
        // Runs after the rewrite above, so the attr now holds "sessionid" instead of "index".
        if (McsCode.kMcsIceConnectionStats.getCode() == event.getCode()) {
            try {
                JSONObject json = new JSONObject(event.getAttr());
                if (json.has("sessionid")) {
                    String sessionId = json.getString("sessionid");
                    // A value of -1 marks a field absent from the attr.
                    int rtt = -1;
                    int minRtt = -1;
                    int maxRtt = -1;
                    double rr = -1;
                    if (json.has("rtt")) {
                        rtt = json.getInt("rtt");
                    }
                    if (json.has("min_rtt")) {
                        minRtt = json.getInt("min_rtt");
                    }
                    if (json.has("max_rtt")) {
                        maxRtt = json.getInt("max_rtt");
                    }
                    if (json.has("rr")) {
                        rr = json.getDouble("rr");
                    }
                    // Only the primary tracker's session has its ICE stats tracked; stats for
                    // other sessions are still returned for reporting.
                    if (primaryTracker != null && sessionId.equals(primaryTracker.getSessionId())) {
                        primaryTracker.track(new ChannelIceStats(rtt, minRtt, maxRtt, rr));
                    }
                }
            } catch (JSONException e) {
                CheckCondition.DCHECK(e);
            }
        }
        return event;
    }

    @Override
    public final void setMcsStatesObserver(McsStatsObserver observer) {
        synchronized (observerLock) {
            mcsStatsObserver = observer;
            channelStateManager.setObserver(observer);
        }
    }

    @Override
    public final void setChannelEventInterceptor(ChannelEventInterceptor interceptor) {
        synchronized (observerLock) {
            this.channelEventInterceptor = interceptor;
        }
    }

    @Override
    public final void stopStats() {
        Logging.d("OWT", "DefaultConferenceEventTracker stopStats");
        // Runs once per startStats and does nothing if stats were never started.
        if (!statsRunning.compareAndSet(true, false)) {
            return;
        }
        try {
            if (!executor.isShutdown()) {
                // cancel(false) lets a report already running finish but stops the next scheduled
                // one.
                if (statsFuture != null) {
                    statsFuture.cancel(false);
                    statsFuture = null;
                }
                // The flush and the final channel pass are queued before shutdown, and a shut-down
                // executor still runs tasks already submitted; awaitTermination waits up to 2
                // seconds for them.
                executor.submit(StatsFlushTask.create(this));
                executor.submit(ChannelStatisticsStopTask.create(this));
                // Holding trackLock makes shutdown atomic with track's isShutdown check, so track
                // cannot slip a submit in after shutdown.
                synchronized (trackLock) {
                    executor.shutdown();
                    executor.awaitTermination(2, TimeUnit.SECONDS);
                }
            }
            webRtcStatistics.removeObserver(this);
            channelStateManager.setObserver(null);
            channelStateManager.stop();
        } catch (Throwable t) {
            Logging.d("OWT", "fail to stopStats, " + t.getMessage());
            OwtLog.e("OWT", "fail to stopStats, " + t.getMessage());
            t.getMessage();
        }
    }

    @Override
    public final List<LogItem> pollLogItems() {
        // Drains whatever is queued at call time; items offered concurrently may land in this list
        // or the next.
        List<LogItem> items = new ArrayList<>(logItemQueue.size());
        logItemQueue.drainTo(items);
        return items;
    }

    /**
     * Called by the periodic ChannelStatisticsTask and once more by ChannelStatisticsStopTask
     * during stopStats.
     */
    final void processChannelStats() {
        for (ChannelEventTracker tracker : channelTrackers.values()) {
            tracker.processChannelStatisticsData();
        }
    }

    /**
     * Queues one "room_stats" item with the pending stats contents, then one item per channel
     * tracker; e.g. two channels yield three items.
     */
    final void collectStats() {
        List<StatsContent> contents = statsContentManager.pollStatsContents();
        logItemQueue.offer(new LogItem("room_stats", conferenceId, userId, contents));
        // Each channel's log item goes through the interceptor before it is queued.
        Stream stream = StreamUtil.stream(CollectionUtil.of(channelTrackers.values()))
                .map(new Function<ChannelEventTracker, LogItem>() {
                    @Override
                    public LogItem apply(ChannelEventTracker value) {
                        final LogItem logItem = value.generateLogItem();
                        if (channelEventInterceptor != null) {
                            channelEventInterceptor.onTrackEvent(logItem);
                        }
                        return logItem;
                    }
                });
        stream.forEach(LogItemQueueConsumer.create(logItemQueue));
    }

    private boolean paused;

    /**
     * Tracked once from the constructor as the "create_client" event, with 0L passed to its
     * EventInfo.
     */
    final class CreateClientEvent extends BaseTrackingEvent {
        CreateClientEvent() {
            super(new BaseTrackingEvent.EventInfo("create_client", 0L));
        }

    }
}
