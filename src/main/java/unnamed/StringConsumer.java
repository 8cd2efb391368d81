/*
 * Consumer that casts its argument to String and calls client.emitName with it. A non-String
 * argument throws ClassCastException.
 */
package unnamed;

import java8.util.function.Consumer;

final class StringConsumer implements Consumer
{
    private final ConferenceClient client;

    private StringConsumer(ConferenceClient client)
    {
        this.client = client;
    }

    public static Consumer create(ConferenceClient client)
    {
        return new StringConsumer(client);
    }

    @Override
    public final void accept(Object arg)
    {
        this.client.emitName((String) arg);
    }
}
