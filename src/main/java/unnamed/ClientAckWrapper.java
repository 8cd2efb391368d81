/*
 * Socket.io Ack whose call passes every acknowledgement argument unchanged to the static
 * ConferenceClient.onAckResponse handler.
 */
package unnamed;

import io.socket.client.Ack;

final class ClientAckWrapper implements Ack
{
    private final ConferenceClient client;
    
    private ClientAckWrapper(final ConferenceClient client) {
        this.client = client;
    }
    
    public static Ack create(final ConferenceClient client) {
        return new ClientAckWrapper(client);
    }
    
    @Override
    public final void call(final Object... array) {
        ConferenceClient.onAckResponse(array);
    }
}
