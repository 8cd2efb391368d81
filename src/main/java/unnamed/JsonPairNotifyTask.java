/*
 * Runnable that carries two org.json objects and, when run, passes them in the same order to the
 * client's notifyJsonPair, so the notification happens on the thread that executes the task.
 */
package unnamed;

import org.json.JSONObject;

final class JsonPairNotifyTask implements Runnable
{
    private final ConferenceClient client;
    private final JSONObject first;
    private final JSONObject second;
    
    private JsonPairNotifyTask(final ConferenceClient client, final JSONObject first, final JSONObject second) {
        this.client = client;
        this.first = first;
        this.second = second;
    }
    
    public static Runnable create(final ConferenceClient client, final JSONObject first, final JSONObject second) {
        return new JsonPairNotifyTask(client, first, second);
    }
    
    @Override
    public final void run() {
        this.client.notifyJsonPair(this.first, this.second);
    }
}
