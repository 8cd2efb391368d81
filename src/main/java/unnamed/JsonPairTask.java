/*
 * Runnable that carries two org.json objects and, when run, passes them in the same order to the
 * client's handleJsonPair, so handling happens on the thread that executes the task.
 */
package unnamed;

import org.json.JSONObject;

final class JsonPairTask implements Runnable
{
    private final ConferenceClient client;
    private final JSONObject first;
    private final JSONObject second;
    
    private JsonPairTask(final ConferenceClient client, final JSONObject first, final JSONObject second) {
        this.client = client;
        this.first = first;
        this.second = second;
    }
    
    public static Runnable create(final ConferenceClient client, final JSONObject first, final JSONObject second) {
        return new JsonPairTask(client, first, second);
    }
    
    @Override
    public final void run() {
        this.client.handleJsonPair(this.first, this.second);
    }
}
