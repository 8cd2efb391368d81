/*
 * Turns a socket.io acknowledgement into a call to ConferenceClient.onStreamAck. The client, a
 * LocalStream, a boxed timeout, the caller's ActionCallback and EncodingParams are captured at
 * creation. On reply, they are passed in that order, followed by the acknowledgement's raw
 * arguments.
 */
package unnamed;

import io.socket.client.Ack;

import owt.base.ActionCallback;
import owt.base.LocalStream;

final class StreamAckCallback implements Ack
{
    private final ConferenceClient client;
    private final LocalStream stream;
    /**
     * Boxed Long, so it may be null; it is handed to the handler unchanged.
     */
    private final Long timeout;
    private final ActionCallback callback;
    private final EncodingParams options;

    private StreamAckCallback(ConferenceClient client, LocalStream stream, Long timeout, ActionCallback callback, EncodingParams options)
    {
        this.client = client;
        this.stream = stream;
        this.timeout = timeout;
        this.callback = callback;
        this.options = options;
    }

    public static Ack create(ConferenceClient client, LocalStream stream, Long timeout, ActionCallback callback, EncodingParams options)
    {
        return new StreamAckCallback(client, stream, timeout, callback, options);
    }

    @Override
    public final void call(Object[] args)
    {
        ConferenceClient.onStreamAck(this.client, this.stream, this.timeout, this.callback, this.options, args);
    }
}
