package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.RemoteStream;
import owt.base.statistics.ChannelEventTracker;
import owt.conference.api.IRemoteStream;
import owt.conference.api.ISubscription;

/** A subscription of a remote stream: stop unsubscribes; mute pauses receiving a track. */
public final class Subscription implements ISubscription {
    private final ConferenceClient client;
    private final String id;
    private final ConferenceStream stream;
    private final List<SubscriptionObserver> observers = new CopyOnWriteArrayList<>();
    private volatile boolean ended;
    private SubscriptionOptions options;

    Subscription(ConferenceClient client, String id, ConferenceStream stream) {
        this.client = client;
        this.id = id;
        this.stream = stream;
        stream.addObserver(new RemoteStream.StreamObserver() {
            @Override
            public void onEnded() {
                end();
            }

            @Override
            public void onUpdated() {
            }
        });
    }

    @Override
    public void addObserver(SubscriptionObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(SubscriptionObserver observer) {
        observers.remove(observer);
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public void stop() {
        if (ended) {
            return;
        }
        for (IRemoteStream.SubscribeObserver observer : stream.subscribeObservers()) {
            observer.onStartUnsubscribe();
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("id", id);
        } catch (JSONException ignored) {
        }
        client.emit("unsubscribe", msg, ClientAckWrapper.create(client));
        stream.setStatus(RemoteStream.StreamStatus.Unsubscribed);
        end();
    }

    private void end() {
        if (ended) {
            return;
        }
        ended = true;
        synchronized (client) {
            if (client.subscriptions.get(stream.id()) == this) {
                client.subscriptions.remove(stream.id());
                client.closeConnection(stream.id());
            }
        }
        for (SubscriptionObserver observer : observers) {
            observer.onEnded();
        }
    }

    @Override
    public boolean isEnded() {
        return ended;
    }

    @Override
    public void mute(final MediaConstraints.TrackKind trackKind, final ActionCallback<Void> callback) {
        mute(trackKind, true, callback);
    }

    @Override
    public void unmute(MediaConstraints.TrackKind trackKind, ActionCallback<Void> callback) {
        mute(trackKind, false, callback);
    }

    private void mute(final MediaConstraints.TrackKind trackKind, final boolean mute, final ActionCallback<Void> callback) {
        if (ended) {
            ConferenceClient.fail(callback, new OwtError("Subscription has ended."));
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("id", id).put("operation", mute ? "pause" : "play").put("data", trackKind.kind);
        } catch (JSONException e) {
            ConferenceClient.fail(callback, new OwtError(e.getMessage()));
            return;
        }
        client.emit("subscription-control", msg, mute ? TrackAckHandler.create(this, trackKind, callback)
                : TrackAckHandlerAlt.create(this, trackKind, callback));
    }

    @Override
    public void applyOptions(SubscriptionOptions options, ActionCallback<Void> callback) {
        if (ended) {
            ConferenceClient.fail(callback, new OwtError("Subscription has ended."));
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            JSONObject parameters = new JSONObject();
            if (options != null) {
                if (options.width > 0 && options.height > 0) {
                    parameters.put("resolution", new JSONObject().put("width", options.width).put("height", options.height));
                }
                if (options.frameRate > 0) {
                    parameters.put("framerate", options.frameRate);
                }
                if (options.keyFrameInterval > 0) {
                    parameters.put("keyFrameInterval", options.keyFrameInterval);
                }
                if (options.scaleFactor > 0) {
                    parameters.put("bitrate", "x" + options.scaleFactor);
                }
            }
            msg.put("id", id).put("operation", "update")
                    .put("data", new JSONObject().put("video", new JSONObject().put("parameters", parameters)));
        } catch (JSONException e) {
            ConferenceClient.fail(callback, new OwtError(e.getMessage()));
            return;
        }
        pendingOptions = options;
        client.emit("subscription-control", msg, TrackCallbackAck.create(this, callback));
    }

    // The answers of the subscription's controls (TrackAckHandler: pause, TrackAckHandlerAlt: play,
    // TrackCallbackAck: update), each as ["ok", data] or ["error", why].

    private SubscriptionOptions pendingOptions;

    private static boolean isOk(Object[] args) {
        return args != null && args.length > 0 && "ok".equals(args[0]);
    }

    private static OwtError error(Object[] args) {
        return new OwtError(args != null && args.length > 1 ? String.valueOf(args[1]) : "Unknown error.");
    }

    static void onTrackAck(Subscription subscription, MediaConstraints.TrackKind kind, ActionCallback callback, Object[] args) {
        if (!isOk(args)) {
            ConferenceClient.fail(callback, error(args));
            return;
        }
        subscription.client.trackChannelEvent(subscription.id, TrackEventConsumer.create(kind));
        for (SubscriptionObserver observer : subscription.observers) {
            observer.onMute(kind);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    static void onTrackAckAlt(Subscription subscription, MediaConstraints.TrackKind kind, ActionCallback callback, Object[] args) {
        if (!isOk(args)) {
            ConferenceClient.fail(callback, error(args));
            return;
        }
        subscription.client.trackChannelEvent(subscription.id, TrackEventConsumerAlt.create(kind));
        for (SubscriptionObserver observer : subscription.observers) {
            observer.onUnmute(kind);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    static void onCallbackAck(Subscription subscription, ActionCallback callback, Object[] args) {
        if (!isOk(args)) {
            ConferenceClient.fail(callback, error(args));
            return;
        }
        subscription.options = subscription.pendingOptions;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Records on the subscription's channel that a track of this kind was paused. */
    static void onTrackEvent(MediaConstraints.TrackKind kind, ChannelEventTracker tracker) {
        ConferenceClient.onTrackerEvent("mute_" + kind, tracker);
    }

    /** Records on the subscription's channel that a track of this kind plays again. */
    static void onTrackEventAlt(MediaConstraints.TrackKind kind, ChannelEventTracker tracker) {
        ConferenceClient.onTrackerEvent("unmute_" + kind, tracker);
    }
}
