/*
 * Runnable that calls ConferenceClient.onMessageForward with a client and a JSONObject when it
 * runs. The message is held by reference, so any change made to it before the task runs is what
 * the handler sees.
 */
package unnamed;

import org.json.JSONObject;

final class MessageForwardTask implements Runnable
{
    private final ConferenceClient client;
    private final JSONObject message;

    private MessageForwardTask(ConferenceClient client, JSONObject message)
    {
        this.client = client;
        this.message = message;
    }

    public static Runnable create(ConferenceClient client, JSONObject message)
    {
        return new MessageForwardTask(client, message);
    }

    @Override
    public final void run()
    {
        ConferenceClient.onMessageForward(this.client, this.message);
    }
}
