/*
 * Runnable that carries a string and two org.json objects and, when run, passes all three in the
 * same order to the client's handleStringJsonPair, so handling happens on the thread that executes
 * the task.
 */
package unnamed;

import org.json.JSONObject;

final class StringJsonPairTask implements Runnable
{
    private final ConferenceClient client;
    private final String id;
    private final JSONObject first;
    private final JSONObject second;
    
    private StringJsonPairTask(final ConferenceClient client, final String id, final JSONObject first, final JSONObject second) {
        this.client = client;
        this.id = id;
        this.first = first;
        this.second = second;
    }
    
    public static Runnable create(final ConferenceClient client, final String id, final JSONObject first, final JSONObject second) {
        return new StringJsonPairTask(client, id, first, second);
    }
    
    @Override
    public final void run() {
        this.client.handleStringJsonPair(this.id, this.first, this.second);
    }
}
