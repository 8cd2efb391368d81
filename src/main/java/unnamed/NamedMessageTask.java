/*
 * Defers a call to ConferenceClient.onNamedMessage until the task runs. The client, the name
 * string and the JSONObject message are captured when create is called and passed in that order.
 * The message is held by reference, not copied.
 */
package unnamed;

import org.json.JSONObject;

final class NamedMessageTask implements Runnable
{
    private final ConferenceClient client;
    private final String name;
    private final JSONObject message;

    private NamedMessageTask(ConferenceClient client, String name, JSONObject message)
    {
        this.client = client;
        this.name = name;
        this.message = message;
    }

    public static Runnable create(ConferenceClient client, String name, JSONObject message)
    {
        return new NamedMessageTask(client, name, message);
    }

    @Override
    public final void run()
    {
        ConferenceClient.onNamedMessage(this.client, this.name, this.message);
    }
}
