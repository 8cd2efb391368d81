/*
 * Adapts a java8 BiConsumer to ConferenceClient.onBiJsonConsumerB for one client. accept casts its
 * first argument to String and its second to JSONObject, so any other non-null types throw
 * ClassCastException.
 */
package unnamed;

import java8.util.function.BiConsumer;

import org.json.JSONObject;

final class BiJsonConsumerB implements BiConsumer
{
    private final ConferenceClient client;

    private BiJsonConsumerB(ConferenceClient client)
    {
        this.client = client;
    }

    public static BiConsumer create(ConferenceClient client)
    {
        return new BiJsonConsumerB(client);
    }

    @Override
    public final void accept(Object left, Object right)
    {
        ConferenceClient.onBiJsonConsumerB(this.client, (String) left, (JSONObject) right);
    }
}
