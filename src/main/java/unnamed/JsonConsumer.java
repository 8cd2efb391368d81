/*
 * Adapts a java8 Consumer to ConferenceClient.onJsonConsumer for one client. accept casts its
 * argument to JSONObject, so any other non-null type throws ClassCastException before the handler
 * runs.
 */
package unnamed;

import java8.util.function.Consumer;

import org.json.JSONObject;

final class JsonConsumer implements Consumer
{
    private final ConferenceClient client;

    private JsonConsumer(ConferenceClient client)
    {
        this.client = client;
    }

    public static Consumer create(ConferenceClient client)
    {
        return new JsonConsumer(client);
    }

    @Override
    public final void accept(Object arg)
    {
        ConferenceClient.onJsonConsumer(this.client, (JSONObject) arg);
    }
}
