/*
 * Turns a socket.io acknowledgement into a call to ConferenceClient.onPublishAck. Seven values are
 * captured: the client, a ConferenceStream, a boxed timeout, the caller's ActionCallback, audio
 * and video flags, and SubscriptionOptions. On reply, these are passed in that order, followed by
 * the acknowledgement's raw arguments.
 */
package unnamed;

import io.socket.client.Ack;

import owt.base.ActionCallback;

final class PublishAckCallback implements Ack
{
    private final ConferenceClient client;
    private final ConferenceStream options;
    /**
     * Boxed Long, so it may be null; it is passed on unchanged.
     */
    private final Long timeout;
    private final ActionCallback callback;
    /**
     * audioEnabled and videoEnabled are two separate booleans, so swapping them at the create call
     * would not be caught by the compiler.
     */
    private final boolean audioEnabled;
    private final boolean videoEnabled;
    private final SubscriptionOptions settings;

    private PublishAckCallback(ConferenceClient client, ConferenceStream options, Long timeout, ActionCallback callback, boolean audioEnabled, boolean videoEnabled, SubscriptionOptions settings)
    {
        this.client = client;
        this.options = options;
        this.timeout = timeout;
        this.callback = callback;
        this.audioEnabled = audioEnabled;
        this.videoEnabled = videoEnabled;
        this.settings = settings;
    }

    public static Ack create(ConferenceClient client, ConferenceStream options, Long timeout, ActionCallback callback, boolean audioEnabled, boolean videoEnabled, SubscriptionOptions settings)
    {
        return new PublishAckCallback(client, options, timeout, callback, audioEnabled, videoEnabled, settings);
    }

    @Override
    public final void call(Object[] args)
    {
        ConferenceClient.onPublishAck(this.client, this.options, this.timeout, this.callback, this.audioEnabled, this.videoEnabled, this.settings, args);
    }
}
