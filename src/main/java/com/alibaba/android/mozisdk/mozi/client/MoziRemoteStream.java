/*
 * Wraps an OWT remote stream for the SDK and tracks its current subscription, frame listeners and
 * subscribe observers. Subscription progress arrives in two ways. The OWT stream's own observer,
 * registered only when the MULTI_PROCESS_REFACTOR_CODE gray switch is on, calls
 * notifyStartSubscribe, notifySubscribeComplete and notifyStartUnsubscribe, which manage a
 * SubscribeRecord on the render holder. Callers report the outcome through updateSubscription,
 * which tells observers onSubscribed or onUnsubscribed. Video frames reach listeners through one
 * VideoFrameDispatcher, which is attached as the stream's sink at most once per subscription.
 */
package com.alibaba.android.mozisdk.mozi.client;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.conf.VideoFrameListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.OwtClientConfig;
import owt.base.api.IStream;
import owt.conference.api.IRemoteMixedStream;
import owt.conference.api.IRemoteStream;
import owt.conference.api.ISubscription;
import owt.conference.api.SubscriptionParams;

import unnamed.StreamDataChannel;
import unnamed.StreamHelper;
import unnamed.StreamLogUtils;
import unnamed.StringUtils3;
import unnamed.ToggleControl;
import unnamed.VideoFrameDispatcher;

public class MoziRemoteStream extends McsStream {
    private static final String TAG = MoziRemoteStream.class.getSimpleName();
    /**
     * Copy-on-write list, so notification loops walk a snapshot; an observer added during a
     * callback is first called in the next pass.
     */
    private List<SubscribeObserver> observers = new CopyOnWriteArrayList<>();
    public IRemoteStream remoteStream;
    /**
     * One dispatcher fans frames out to every listener; its ready flag records whether it is
     * currently attached as the stream's sink.
     */
    private VideoFrameDispatcher frameListeners = new VideoFrameDispatcher();
    public ISubscription subscription;
    public List<ToggleControl> tracks = new CopyOnWriteArrayList<>();
    public SubscribeOption subscribeOption;
    public long timestamp;
    public SubscriptionParams subscriptionParams;

    public interface SubscribeObserver{
        void onStartSubscribe();
        void onSubscribed();
        void onStartUnsubscribe();
        void onUnsubscribed();
    }

    public MoziRemoteStream(IRemoteStream remoteStream) {
        super(remoteStream);
        this.remoteStream = remoteStream;

        // Without the gray switch no OWT callbacks are bridged, so the notify methods run only
        // when called from elsewhere.
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            this.remoteStream.addSubscribeObserver(new IRemoteStream.SubscribeObserver() {
                @Override
                public final void onSubscribeComplete(boolean b) {
                    MoziRemoteStream.this.notifySubscribeComplete(b);
                }

                @Override
                public final void onStartSubscribe() {
                    MoziRemoteStream.this.notifyStartSubscribe();
                }

                @Override
                public final void onStartUnsubscribe() {
                    MoziRemoteStream.this.notifyStartUnsubscribe();
                }
            });
        }
    }

    public final IRemoteStream getRemoteStream() {
        return remoteStream;
    }

    @Override
    public String getOrigin() {
        // A missing stream gives null here but an empty string from getStreamId.
        return remoteStream == null ? null : remoteStream.origin();
    }

    @Override
    public String getStreamId() {
        return remoteStream == null ? "" : remoteStream.id();
    }

    @Override
    public final String getId() {
        return StringUtils3.concat(getStreamId(), "(origin=", getOrigin(), ", type=", getVideoType(), ")");
    }

    /**
     * The dispatcher is attached only for the first listener after each reset, and only if the
     * stream has video; later listeners just join the dispatcher. replay is passed on to
     * attachSink: addFrameListener passes true, while the voice detector passes false.
     */
    public final void attachFrameListener(VideoFrameListener listener, boolean replay) {
        frameListeners.addListener(listener);
        if (!frameListeners.ready && hasVideo()) {
            attachSink(replay, frameListeners);
            frameListeners.ready = true;
        }
    }

    @Override
    public void addFrameListener(VideoFrameListener listener) {
        attachFrameListener(listener, true);
    }

    /**
     * Only drops the listener from the dispatcher; the sink stays attached and ready is unchanged.
     */
    @Override
    public void removeFrameListener(VideoFrameListener listener) {
        if (listener != null) {
            frameListeners.listeners.remove(listener);
        }
    }

    public final void unsubscribe() {
        updateSubscription(null, null, true);
    }

    /**
     * A null subscription means unsubscribed. ready is cleared so that the next
     * attachFrameListener attaches the dispatcher again, but the sink is detached only under the
     * gray switch. With notifyObserver false the fields and sink change with no observer or track
     * callbacks.
     */
    public final void updateSubscription(ISubscription subscription, SubscriptionParams subscriptionParams, boolean notifyObserver) {
        this.subscription = subscription;
        this.subscriptionParams = subscriptionParams;

        if (subscription == null && frameListeners != null) {
            if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
                if (frameListeners.ready) {
                    detachSink(frameListeners);
                }
            }
            frameListeners.ready = false;
        }

        if (notifyObserver) {
            for (SubscribeObserver observer : observers) {
                if (observer != null) {
                    if (subscription == null) {
                        observer.onUnsubscribed();
                    } else {
                        observer.onSubscribed();
                    }
                }
            }
            notifyTrackUpdate();
        }
    }

    /**
     * Repeated registrations of the same observer are ignored.
     */
    public final void addSubscribeObserver(SubscribeObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public final void notifyStartSubscribe() {
        for (SubscribeObserver observer : observers) {
            if (observer != null) {
                observer.onStartSubscribe();
            }
        }

        // The record type comes from the stream type. For example, a mixed stream of type camera
        // gives camera-mix, and the conference VAD stream gives camera-vad, or camera-vad-mix when
        // it is mixed.
        if (renderHolder != null) {
            StreamDataChannel holder = renderHolder;
            boolean mixed = remoteStream instanceof IRemoteMixedStream;
            String logicStreamId = StreamLogUtils.logicStreamId(this);
            String streamType = StreamLogUtils.streamType(this);
            // the conference's VAD stream is recorded under its own type
            if (StreamHelper.vadLogicStreamId(holder.confId).equals(logicStreamId)) {
                streamType = "camera-vad";
            }
            String recordType = mixed ? streamType + "-mix" : streamType;
            holder.subscribeRecord = new StreamDataChannel.SubscribeRecord(holder.confId, holder.session, logicStreamId, recordType);
        }
    }

    /**
     * Cancels and clears any pending SubscribeRecord, so a later notifySubscribeComplete finds
     * nothing to complete.
     */
    public final void notifyStartUnsubscribe() {
        for (SubscribeObserver observer : observers) {
            if (observer != null) {
                observer.onStartUnsubscribe();
            }
        }

        if (renderHolder != null) {
            StreamDataChannel holder = renderHolder;
            StreamDataChannel.SubscribeRecord record = holder.subscribeRecord;
            if (record != null) {
                StreamDataChannel.SubscribeRecord.cancel(record);
            }
            holder.subscribeRecord = null;
        }
    }

    /**
     * True when any track control is present; the voice detector uses this to decide whether the
     * VAD stream can show the speaker yet.
     */
    public final boolean hasTracks() {
        return !tracks.isEmpty();
    }

    /**
     * Completes the record made in notifySubscribeComplete's counterpart notifyStartSubscribe,
     * with status 1 on success and 2 on failure; nothing happens when no record exists.
     */
    public final void notifySubscribeComplete(boolean success) {
        if (renderHolder != null) {
            StreamDataChannel.SubscribeRecord record = renderHolder.subscribeRecord;
            if (record != null) {
                StreamDataChannel.SubscribeRecord.complete(record, success ? 1 : 2);
            }
        }
    }

    @Override
    public final IStream getStream() {
        return remoteStream;
    }
}
