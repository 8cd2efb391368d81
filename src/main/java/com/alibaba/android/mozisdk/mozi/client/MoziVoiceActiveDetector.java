/*
 * Tracks which remote stream belongs to the active speaker and reports it to
 * OnActiveStreamEventListeners on the main thread. Speaker lists from MoziSpeakerDetector give a
 * signalled id. On the first speech they also hook this detector as a frame listener onto the
 * conference VAD stream. Keyframes on that stream then give a frame-driven id by matching their
 * SSRC against the remote streams. A heartbeat, reset by each frame, falls back to the signalled
 * id when frames stop. Callbacks and posted notifications return early while the inherited started
 * flag is set, and start unhooks the detector.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.os.Handler;
import android.support.v4.util.ObjectsCompat;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.Frame;
import com.alibaba.android.mozisdk.conf.VideoFrameListener;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.mozisdk.utils.Visitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import owt.base.OwtSessionConfig;

import unnamed.CollectionUtils5;
import unnamed.ConfModule;
import unnamed.IntParser;
import unnamed.MainHandler5;
import unnamed.StreamHelper;
import unnamed.StringUtils3;

/**
 * VAD模块
 */
public class MoziVoiceActiveDetector extends ConfModule implements VideoFrameListener, MoziSpeakerDetector.SpeakListener {

    public interface OnActiveStreamEventListener {

        void onActiveStreamIdChange(String streamId);

        void onActiveStreamAvailable(MoziRemoteStream stream);

    }

    /**
     * Picks between visiting remote streams and filtering a full list when matching an SSRC; it is
     * set from the client switch and cleared by start.
     */
    private boolean clientDataOptimized;

    /**
     * The VAD stream; it is set on the first non-empty speaker list while null, and cleared by
     * start.
     */
    private volatile MoziRemoteStream activeStream;
    private MoziSpeakerDetector speakerDetector;
    private int heartbeatTimeoutMs;
    /**
     * Set when no frame arrives within heartbeatTimeoutMs; while true, speaker signals override
     * the frame-driven choice again.
     */
    private volatile boolean heartbeatTimedOut;
    /**
     * Latest signalled speaker id, while activeStreamIdRef holds the last id actually reported to
     * listeners.
     */
    private volatile String activeStreamId;
    /**
     * SSRC of the last keyframe; it starts at 0 and is set to -1 on unsubscribe, so the next
     * keyframe counts as a change.
     */
    private final AtomicLong ssrc = new AtomicLong();
    private final AtomicReference<String> activeStreamIdRef = new AtomicReference<>();

    /**
     * Bound to the main looper, so heartbeatTask runs on that thread.
     */
    private final Handler handler = new Handler(MainHandler5.get().getLooper());

    final List<OnActiveStreamEventListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Runs only after heartbeatTimeoutMs with no frame, and reports the last signalled speaker.
     */
    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            DDLog.d("MoziVoiceActiveDetectorV2", "MoziVoiceActiveDetectorV2, vad stream heartbeat timeout");
            heartbeatTimedOut = true;
            updateActiveStreamId(activeStreamId, "signal");
        }
    };

    @Override
    public final void setClient(McsClientInterface client) {
        super.setClient(client);

        clientDataOptimized = client != null && client.getSwitchProvider() != null
                && client.getSwitchProvider().getProperty(ClientSwitchKey.CLIENT_DATA_OPTIMIZE_V2_ENABLE);
        DDLog.d("MoziVoiceActiveDetectorV2", StringUtils3.concat("ClientDataOptmizeV1Enable", clientDataOptimized ? "true" : "false"));

        speakerDetector = (MoziSpeakerDetector) client.getComponentManager().getComponent(MoziSpeakerDetector.class);
        // Timeout in milliseconds read from the session config, with 1500 passed as the fallback
        // value.
        heartbeatTimeoutMs = IntParser.parseInt(getSessionConfig().getPropertyString(OwtSessionConfig.GrayKey.VOICE_ACTIVE_HEART_BEAT_TIMEOUT), 1500);
        if (speakerDetector != null) {
            speakerDetector.addSpeakListener(this);
        }
    }

    @Override
    public final void start() {
        // Clears the optimize flag, unhooks from the speaker detector, stops the heartbeat and
        // forgets the VAD stream.
        clientDataOptimized = false;

        if (speakerDetector != null) {
            speakerDetector.listeners.remove(this);
        }

        cancelHeartbeat();
        activeStream = null;
    }

    private void cancelHeartbeat() {
        handler.removeCallbacks(heartbeatTask);
    }

    /**
     * Compares against the local stream's id; false when there is no self stream.
     */
    private boolean isSelfStream(String streamId) {
        return getClient2().getSelfStream() != null && getClient2().getSelfStream().getStreamId().equals(streamId);
    }

    @Override
    public void onSpeakChange(List<String> speakers) {
        if (started) {
            return;
        }

        // Only the first speaker counts; an empty or null list gives an empty id, which skips both
        // steps below.
        final String newSpeakId = CollectionUtils5.isEmpty(speakers) ? "" : speakers.get(0);
        if (activeStream == null && !TextUtils.isEmpty(newSpeakId)) {
            final MoziRemoteStream stream = getClient2().getStream(StreamHelper.vadLogicStreamId(getClient2().getConfId()));
            if (stream != null) {
                // Once the VAD stream is subscribed, the detector attaches without replay. On
                // unsubscribe it stops the heartbeat, resets the SSRC and removes itself.
                stream.addSubscribeObserver(new MoziRemoteStream.SubscribeObserver() {
                    public final void onSubscribed() {
                        stream.attachFrameListener(MoziVoiceActiveDetector.this, false);
                    }

                    public final void onStartSubscribe() {
                    }

                    public final void onStartUnsubscribe() {
                    }

                    public final void onUnsubscribed() {
                        cancelHeartbeat();
                        ssrc.set(-1L);
                        stream.removeFrameListener(MoziVoiceActiveDetector.this);
                    }
                });

                activeStream = stream;
                if (stream != null) {
                    DDLog.d("MoziVoiceActiveDetectorV2", "MoziVoiceActiveDetectorV2, onActiveStreamAvailable");
                    MainHandler5.post(new Runnable() {
                        public final void run() {
                            if (started) {
                                return;
                            }
                            for (OnActiveStreamEventListener listener : listeners) {
                                listener.onActiveStreamAvailable(stream);
                            }
                        }
                    });
                }
            }
        }

        // The signalled id is reported at once only when the frame path cannot decide: there is no
        // VAD stream, the VAD stream has no tracks, the speaker is the local user, or the
        // heartbeat has timed out. For example, while the subscribed VAD stream keeps delivering
        // frames, a new speaker B is stored in activeStreamId but is not reported until frames
        // stop.
        boolean shouldUpdateRendererStream;
        if (!TextUtils.isEmpty(newSpeakId)) {
            MoziRemoteStream currentSubscribedStream = activeStream;
            activeStreamId = newSpeakId;
            shouldUpdateRendererStream = currentSubscribedStream == null
                    || !currentSubscribedStream.hasTracks()
                    || isSelfStream(newSpeakId)
                    || heartbeatTimedOut;
            if (shouldUpdateRendererStream) {
                updateActiveStreamId(newSpeakId, "signal");
            }
        }
    }

    @Override
    public void onFrame(final Frame frame) {
        if (started) {
            return;
        }

        final McsStream renderStream = activeStream;
        // Counts each frame as received and rendered on the VAD stream's render holder.
        if (renderStream != null && renderStream.renderHolder != null) {
            renderStream.renderHolder.onFrameReceived();
            renderStream.renderHolder.onFrameRendered();
        }

        // Only keyframes can change the frame-driven choice; when the signalled speaker is the
        // local user, that id wins over the SSRC.
        if (frame.isKeyframe()) {
            final String currentActiveStreamId = this.activeStreamId;
            if (isSelfStream(currentActiveStreamId)) {
                updateActiveStreamId(currentActiveStreamId, "signal");
            } else if (!ObjectsCompat.equals(ssrc.getAndSet((long)frame.getSsrc()), (long)frame.getSsrc())) {
                if (clientDataOptimized) {
                    if (getClient2() != null) {
                        // The visitor returns true at the first stream whose video carries this
                        // SSRC and reports that stream.
                        getClient2().visitRemoteStreams(new Visitor<MoziRemoteStream>() {
                            @Override
                            public boolean visit(MoziRemoteStream data) {
                                if (data.getRemoteStream().isVideoInStream((long)frame.getSsrc())) {
                                    updateActiveStreamId(data.getStreamId(), "vad");
                                    return true;
                                }

                                return false;
                            }
                        });
                    }
                } else {
                    final List<MoziRemoteStream> filteredStreams = getClient2().getRemoteStreams(new Filter<MoziRemoteStream>() {
                        @Override
                        public boolean filter(MoziRemoteStream input) {
                            return input.getRemoteStream().isVideoInStream((long)frame.getSsrc());
                        }
                    });

                    // The first matching stream in the returned list is reported.
                    if (!CollectionUtils5.isEmpty(filteredStreams)) {
                        updateActiveStreamId(filteredStreams.get(0).getStreamId(), "vad");
                    }
                }
            }
        }

        // Every frame clears the timeout flag and restarts the countdown, so heartbeatTask fires
        // only after a gap of heartbeatTimeoutMs.
        heartbeatTimedOut = false;
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, heartbeatTimeoutMs);
    }

    /**
     * A new listener gets onActiveStreamAvailable at once, on the calling thread, if the VAD
     * stream is already known; repeated registrations are ignored.
     */
    public final void addActiveStreamListener(OnActiveStreamEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            // 之前有活跃的流，立刻回调
            MoziRemoteStream activeStream_ = activeStream;
            if (activeStream_ != null) {
                listener.onActiveStreamAvailable(activeStream_);
            }
        }
    }

    public final void removeActiveStreamListener(OnActiveStreamEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reports only real changes: repeating the current id from either source posts nothing.
     * Listeners are called later on the main thread and are skipped if started is set by then.
     * from only labels the log line.
     */
    private void updateActiveStreamId(final String streamId, String from) {
        final String before = activeStreamIdRef.getAndSet(streamId);
        if (!ObjectsCompat.equals(before, streamId)) {
            DDLog.d("MoziVoiceActiveDetectorV2", "MoziVoiceActiveDetectorV2, onActiveStreamIdChange, before: " + before + ", now: " + streamId + ", from: " + from);
            MainHandler5.post(new Runnable() {
                public final void run() {
                    if (started) {
                        return;
                    }
                    for (OnActiveStreamEventListener listener : listeners) {
                        listener.onActiveStreamIdChange(streamId);
                    }
                }
            });
        }
    }
}
