/*
 * Turns a socket.io acknowledgement into a call to the static ConferenceClient.onClientAck,
 * passing the acknowledgement's arguments exactly as they were received.
 */
package unnamed;

import io.socket.client.Ack;

final class ClientAckCallback implements Ack
{
    private final ConferenceClient client;

    private ClientAckCallback(ConferenceClient client)
    {
        this.client = client;
    }

    public static Ack create(ConferenceClient client)
    {
        return new ClientAckCallback(client);
    }

    @Override
    public final void call(Object[] args)
    {
        ConferenceClient.onClientAck(args);
    }
}
