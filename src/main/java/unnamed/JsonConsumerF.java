/*
 * Adapts a java8 Consumer to ConferenceClient.onJsonConsumerF for one client. accept casts its
 * argument to JSONObject, so any other non-null type throws ClassCastException before the handler
 * runs.
 */
package unnamed;

import java8.util.function.Consumer;

import org.json.JSONObject;

final class JsonConsumerF implements Consumer
{
    private final ConferenceClient client;

    private JsonConsumerF(ConferenceClient client)
    {
        this.client = client;
    }

    public static Consumer create(ConferenceClient client)
    {
        return new JsonConsumerF(client);
    }

    @Override
    public final void accept(Object arg)
    {
        ConferenceClient.onJsonConsumerF(this.client, (JSONObject) arg);
    }
}
