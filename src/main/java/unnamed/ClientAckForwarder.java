/*
 * Socket.io Ack that hands the acknowledgement arguments, together with the wrapped Ack, to the
 * client's forwardAck, so the client decides how the reply reaches the original Ack.
 */
package unnamed;

import io.socket.client.Ack;

final class ClientAckForwarder implements Ack
{
    private final ConferenceClient client;
    private final Ack ack;
    
    private ClientAckForwarder(final ConferenceClient client, final Ack ack) {
        this.client = client;
        this.ack = ack;
    }
    
    public static Ack create(final ConferenceClient client, final Ack ack) {
        return new ClientAckForwarder(client, ack);
    }
    
    @Override
    public final void call(final Object... array) {
        this.client.forwardAck(this.ack, array);
    }
}
