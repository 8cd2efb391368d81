package com.alibaba.android.dingtalk.live.business.holmes;

import com.alibaba.android.dingtalk.videokit.base.listener.IVideoStatusListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;

import java.util.HashMap;
import java.util.Map;

/** The flow tracer of a live being played: the player's states go into its "play_flow", with the live they are of. */
public final class PlayHolmesWorker implements IHolmesWorker, IVideoStatusListener {

    /** Which live is played now. */
    public interface LiveUuidCallback {
        String getUuid();
    }

    private final String type;
    private final LiveUuidCallback uuidCallback;
    private final IHolmesWorker worker = new IHolmesWorker.Worker();

    private PlayHolmesWorker(String type, LiveUuidCallback uuidCallback) {
        this.type = type;
        this.uuidCallback = uuidCallback;
    }

    public static PlayHolmesWorker create(String type, LiveUuidCallback uuidCallback) {
        return new PlayHolmesWorker(type, uuidCallback);
    }

    /** Ends the flows the worker still traces. */
    public static void destroy(PlayHolmesWorker worker) {
        if (worker != null) {
            worker.traceEnd("play_flow", worker.getTraceBeginExtraParams("play_flow"));
        }
    }

    /** Marks the link mic of the play flow started (its start time kept) or ended. */
    public static void setLinkMicStarted(IHolmesWorker worker, boolean started) {
        if (worker != null) {
            worker.putExtraParams("play_flow", "link_mic_started", String.valueOf(started));
        }
    }

    /** How long the link mic has lasted, in ms from the start time the flow keeps; "0" without one. */
    public static String getLinkMicDuration(IHolmesWorker worker) {
        String start = worker == null ? null : worker.getTraceBeginExtraParams("play_flow").get("link_mic_start_time");
        try {
            return start == null ? "0" : String.valueOf(System.currentTimeMillis() - Long.parseLong(start));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private void onPlayEvent(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("type", type);
        params.put("feed_id", uuidCallback == null ? null : uuidCallback.getUuid());
        onEvent("play_flow", event, params);
    }

    /** A seek of the person's, from where to where (ms). */
    public void reportSeek(int from, int to) {
        Map<String, String> params = new HashMap<>();
        params.put("from", String.valueOf(from));
        params.put("to", String.valueOf(to));
        onEvent("play_flow", "seek", params);
    }

    @Override
    public void onEvent(String flow, String event, Map<String, String> params) {
        worker.onEvent(flow, event, params);
    }

    @Override
    public void putExtraParams(String flow, String key, String value) {
        worker.putExtraParams(flow, key, value);
    }

    @Override
    public Map<String, String> getTraceBeginExtraParams(String flow) {
        return worker.getTraceBeginExtraParams(flow);
    }

    @Override
    public void traceEnd(String flow, Map<String, String> params) {
        worker.traceEnd(flow, params);
    }

    @Override
    public void onRealTimeCommitClose() {
        worker.onRealTimeCommitClose();
    }

    @Override
    public void onStart(IMediaPlayer mediaPlayer) {
        onPlayEvent("player_start");
    }

    @Override
    public void onPause(IMediaPlayer mediaPlayer) {
        onPlayEvent("player_pause");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        onPlayEvent("player_error_" + what + "_" + extra);
        return false;
    }

    @Override
    public void onLoading() {
        onPlayEvent("player_loading");
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra, long extend, Object info) {
        return false;
    }

    @Override
    public void onEnd() {
        onPlayEvent("player_end");
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        onPlayEvent("player_completion");
    }

    /** A page opened a live to play: the play flow of the session's tracer starts with the trace id and the live. */
    public static void start(String traceId, com.alibaba.android.dingtalk.livebase.model.LivePlayObject live) {
        IHolmesWorker worker = unnamed.PlayerManager.SingletonHolder.getInstance().getPlayHolmes();
        if (worker == null || live == null) {
            return;
        }
        worker.putExtraParams("play_flow", "trace_id", traceId);
        worker.putExtraParams("play_flow", "live_from_type", String.valueOf(live.liveFromType));
        Map<String, String> params = new HashMap<>();
        params.put("event", "start");
        params.put("feed_id", live.uuid);
        worker.onEvent("play_flow", "start", params);
    }
}
