/*
 * Adapts a java8 Consumer to ConferenceClient.onJsonConsumerD for one client. accept casts its
 * argument to JSONObject, so any other non-null type throws ClassCastException before the handler
 * runs.
 */
package unnamed;

import java8.util.function.Consumer;

import org.json.JSONObject;

final class JsonConsumerD implements Consumer
{
    private final ConferenceClient client;

    private JsonConsumerD(ConferenceClient client)
    {
        this.client = client;
    }

    public static Consumer create(ConferenceClient client)
    {
        return new JsonConsumerD(client);
    }

    @Override
    public final void accept(Object arg)
    {
        ConferenceClient.onJsonConsumerD(this.client, (JSONObject) arg);
    }
}
