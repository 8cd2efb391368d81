/*
 * Runnable that carries a string and an org.json message and, when run, passes them to the
 * client's handleStringJson, so handling takes place on the thread that executes the task.
 */
package unnamed;

import org.json.JSONObject;

final class StringJsonTask implements Runnable
{
    private final ConferenceClient client;
    private final String id;
    private final JSONObject message;
    
    private StringJsonTask(final ConferenceClient client, final String id, final JSONObject message) {
        this.client = client;
        this.id = id;
        this.message = message;
    }
    
    public static Runnable create(final ConferenceClient client, final String s, final JSONObject jsonObject) {
        return new StringJsonTask(client, s, jsonObject);
    }
    
    @Override
    public final void run() {
        this.client.handleStringJson(this.id, this.message);
    }
}
