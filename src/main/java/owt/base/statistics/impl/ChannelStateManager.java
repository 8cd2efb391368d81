package owt.base.statistics.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;

import owt.base.McsCode;
import owt.base.OwtSessionConfig;

/**
 * The network monitor of a conference's channels: the channels set up (by id, with their module)
 * and the ICE state the engine's events last gave each. It runs between start and stop.
 */
public final class ChannelStateManager {
    private final ScheduledExecutorService executor;
    private final OwtSessionConfig sessionConfig;
    private final boolean originalScreenWorkaround;
    private final Map<String, String> channelModules = new ConcurrentHashMap<>();
    private final Map<String, String> channelStates = new ConcurrentHashMap<>();
    private volatile JSONObject config;
    private volatile McsStatsObserver observer;
    private volatile boolean started;

    public ChannelStateManager(ScheduledExecutorService executor, OwtSessionConfig sessionConfig, boolean originalScreenWorkaround) {
        this.executor = executor;
        this.sessionConfig = sessionConfig;
        this.originalScreenWorkaround = originalScreenWorkaround;
    }

    /** The server's "networkMonitorConfig"; null clears it. */
    public void applyConfig(JSONObject config) {
        this.config = config;
    }

    public void setObserver(McsStatsObserver observer) {
        this.observer = observer;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void addChannel(String channelId, String module) {
        channelModules.put(channelId, module == null ? "" : module);
    }

    public void removeChannel(String channelId) {
        channelModules.remove(channelId);
        channelStates.remove(channelId);
    }

    /** An engine event; channelId names its channel ("" when none claimed it, null for a shared one). */
    public void handleMcsEvent(McsEvent event, String channelId) {
        if (!started || channelId == null || !channelModules.containsKey(channelId)) {
            return;
        }
        int code = event.getCode();
        if (code == McsCode.kMcsIceFailed.getCode() || code == McsCode.kMcsIceDtlsError.getCode()) {
            channelStates.put(channelId, "failed");
        } else if (code == McsCode.kMcsIceDtlsSuccess.getCode() || code == McsCode.kMcsIceConnectionSelected.getCode()) {
            channelStates.put(channelId, "connected");
        }
    }
}
