package unnamed;

import io.socket.client.Ack;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;

/**
 * This class implements a factory of Ack
 */
final class TrackAckHandlerAlt implements Ack
{
    /**
     * Owner of this handler
     */
    private final Subscription owner;

    /**
     * Associated track kind
     */
    private final MediaConstraints.TrackKind kind;

    /**
     * Associated callback
     */
    private final ActionCallback callback;

    /**
     * Private constructor
     *
     * @param subscription Owner
     * @param trackKind    Associated track
     * @param action       Associated callback
     */
    private TrackAckHandlerAlt(
        Subscription subscription,
        MediaConstraints.TrackKind trackKind,
        ActionCallback action)
    {
        this.owner = subscription;
        this.kind = trackKind;
        this.callback = action;
    }

    /**
     * Ack receives only the reply arguments, so the subscription, track kind and callback are
     * captured here for the call.
     */
    public static Ack create(
        Subscription subscription, MediaConstraints.TrackKind kind, ActionCallback action)
    {
        return new TrackAckHandlerAlt(subscription, kind, action);
    }

    @Override
    public final void call(Object... args)
    {
        // Same binding as TrackAckHandler, but the arguments go to onTrackAckAlt instead of
        // onTrackAck.
        Subscription.onTrackAckAlt(this.owner, this.kind, this.callback, args);
    }
}
