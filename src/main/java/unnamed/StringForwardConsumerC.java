/*
 * Consumer that casts its argument to String and calls client.forwardName with it. A non-String
 * argument throws ClassCastException.
 */
package unnamed;

import java8.util.function.Consumer;

final class StringForwardConsumerC implements Consumer
{
    private final ConferenceClient client;

    private StringForwardConsumerC(ConferenceClient client)
    {
        this.client = client;
    }

    public static Consumer create(ConferenceClient client)
    {
        return new StringForwardConsumerC(client);
    }

    @Override
    public final void accept(Object arg)
    {
        this.client.forwardName((String) arg);
    }
}
