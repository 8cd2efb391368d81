package unnamed;

import io.socket.client.Ack;

import owt.base.ActionCallback;

/**
 * This class implements a factory of Ack
 */
final class TrackCallbackAck implements Ack
{
    /**
     * Owner of this handler
     */
    private final Subscription owner;

    /**
     * Associated callback
     */
    private final ActionCallback callback;

    /**
     * Private constructor
     *
     * @param subscription Owner
     * @param action       Associated callback
     */
    private TrackCallbackAck(
        Subscription subscription,
        ActionCallback action)
    {
        this.owner = subscription;
        this.callback = action;
    }

    /**
     * Unlike the track handlers, this binds no track kind. Only the owner and the callback reach
     * the handler.
     */
    public static Ack create(
        Subscription subscription, ActionCallback action)
    {
        return new TrackCallbackAck(subscription, action);
    }

    @Override
    public final void call(Object... args)
    {
        // The reply arguments are passed on unchanged to Subscription.onCallbackAck.
        Subscription.onCallbackAck(this.owner, this.callback, args);
    }
}
