/*
 * Runnable that carries one org.json message and, when run, passes it to the client's
 * handleJsonMessage, so the message is handled on the thread that executes the task.
 */
package unnamed;

import org.json.JSONObject;

final class JsonMessageTask implements Runnable
{
    private final ConferenceClient client;
    private final JSONObject message;
    
    private JsonMessageTask(final ConferenceClient client, final JSONObject message) {
        this.client = client;
        this.message = message;
    }
    
    public static Runnable create(final ConferenceClient client, final JSONObject jsonObject) {
        return new JsonMessageTask(client, jsonObject);
    }
    
    @Override
    public final void run() {
        this.client.handleJsonMessage(this.message);
    }
}
