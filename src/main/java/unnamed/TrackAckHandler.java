package unnamed;

import io.socket.client.Ack;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;

/**
 * This class implements a factory of Ack
 */
final class TrackAckHandler implements Ack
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
     * Callback for result
     */
    private final ActionCallback callback;

    /**
     * Private constructor
     *
     * @param subscription Owner
     * @param trackKind    Associated track
     * @param action       Associated callback
     */
    private TrackAckHandler(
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
        return new TrackAckHandler(subscription, kind, action);
    }

    @Override
    public final void call(Object... args)
    {
        // Forwards the raw ack arguments unchanged. Reading them is left to
        // Subscription.onTrackAck.
        Subscription.onTrackAck(this.owner, this.kind, this.callback, args);
    }
}
