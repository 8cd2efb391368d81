/*
 * Socket.io Ack that keeps a long value fixed at creation. When the reply arrives, it passes that
 * value, the inner Ack and the reply arguments to the client's forwardTimedAck.
 */
package unnamed;

import io.socket.client.Ack;

final class TimedAckWrapper implements Ack
{
    private final ConferenceClient client;
    private final long timestamp;
    private final Ack ack;
    
    private TimedAckWrapper(final ConferenceClient client, final long timestamp, final Ack ack) {
        this.client = client;
        this.timestamp = timestamp;
        this.ack = ack;
    }
    
    public static Ack create(final ConferenceClient client, final long n, final Ack ack) {
        return new TimedAckWrapper(client, n, ack);
    }
    
    @Override
    public final void call(final Object... array) {
        this.client.forwardTimedAck(this.timestamp, this.ack, array);
    }
}
