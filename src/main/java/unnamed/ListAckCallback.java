/*
 * Turns a socket.io acknowledgement into a call to ConferenceClient.onListAck, passing the
 * captured client, a raw List and the acknowledgement's arguments. The list is the creator's own
 * instance, not a copy.
 */
package unnamed;

import io.socket.client.Ack;

import java.util.List;

final class ListAckCallback implements Ack
{
    private final ConferenceClient client;
    private final List list;

    private ListAckCallback(ConferenceClient client, List list)
    {
        this.client = client;
        this.list = list;
    }

    public static Ack create(ConferenceClient client, List list)
    {
        return new ListAckCallback(client, list);
    }

    @Override
    public final void call(Object[] args)
    {
        ConferenceClient.onListAck(this.client, this.list, args);
    }
}
