/*
 * Runnable that calls ConferenceClient.onMessageC with the captured client and JSONObject when it
 * runs. The message is held by reference, so changes made before the task runs are visible.
 */
package unnamed;

import org.json.JSONObject;

final class MessageTaskC implements Runnable
{
    private final ConferenceClient client;
    private final JSONObject message;

    private MessageTaskC(ConferenceClient client, JSONObject message)
    {
        this.client = client;
        this.message = message;
    }

    public static Runnable create(ConferenceClient client, JSONObject message)
    {
        return new MessageTaskC(client, message);
    }

    @Override
    public final void run()
    {
        ConferenceClient.onMessageC(this.client, this.message);
    }
}
