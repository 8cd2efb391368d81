/*
 * Turns a socket.io acknowledgement into a call to ConferenceClient.onFlagAck with the captured
 * client and an AtomicBoolean. The flag is the creator's own instance, so the creator and the
 * handler see the same flag state.
 */
package unnamed;

import io.socket.client.Ack;

import java.util.concurrent.atomic.AtomicBoolean;

final class FlagAckCallback implements Ack
{
    private final ConferenceClient client;
    private final AtomicBoolean flag;

    private FlagAckCallback(ConferenceClient client, AtomicBoolean flag)
    {
        this.client = client;
        this.flag = flag;
    }

    public static Ack create(ConferenceClient client, AtomicBoolean flag)
    {
        return new FlagAckCallback(client, flag);
    }

    @Override
    public final void call(Object[] args)
    {
        ConferenceClient.onFlagAck(this.client, this.flag, args);
    }
}
