/*
 * Runnable that carries a string and an org.json message and, when run, passes them to the
 * client's notifyStringJson, so the notification happens on the thread that executes it.
 */
package unnamed;

import org.json.JSONObject;

final class StringJsonNotifyTask implements Runnable
{
    private final ConferenceClient client;
    private final String id;
    private final JSONObject message;
    
    private StringJsonNotifyTask(final ConferenceClient client, final String id, final JSONObject message) {
        this.client = client;
        this.id = id;
        this.message = message;
    }
    
    public static Runnable create(final ConferenceClient client, final String s, final JSONObject jsonObject) {
        return new StringJsonNotifyTask(client, s, jsonObject);
    }
    
    @Override
    public final void run() {
        this.client.notifyStringJson(this.id, this.message);
    }
}
