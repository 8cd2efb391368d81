/*
 * Adapts a java8 BiConsumer to ConferenceClient.onBiJsonConsumerC for one client. accept casts its
 * first argument to String and its second to JSONObject, so any other non-null types throw
 * ClassCastException.
 */
package unnamed;

import java8.util.function.BiConsumer;

import org.json.JSONObject;

final class BiJsonConsumerC implements BiConsumer
{
    private final ConferenceClient client;

    private BiJsonConsumerC(ConferenceClient client)
    {
        this.client = client;
    }

    public static BiConsumer create(ConferenceClient client)
    {
        return new BiJsonConsumerC(client);
    }

    @Override
    public final void accept(Object left, Object right)
    {
        ConferenceClient.onBiJsonConsumerC(this.client, (String) left, (JSONObject) right);
    }
}
