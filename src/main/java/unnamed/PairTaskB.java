/*
 * Runnable carrying two JSONObjects for one client. run passes them to ConferenceClient.onPairB in
 * the order they were given to create, so swapping first and second at the call site changes what
 * the handler receives.
 */
package unnamed;

import org.json.JSONObject;

final class PairTaskB implements Runnable
{
    private final ConferenceClient client;
    private final JSONObject first;
    private final JSONObject second;

    private PairTaskB(ConferenceClient client, JSONObject first, JSONObject second)
    {
        this.client = client;
        this.first = first;
        this.second = second;
    }

    public static Runnable create(ConferenceClient client, JSONObject first, JSONObject second)
    {
        return new PairTaskB(client, first, second);
    }

    @Override
    public final void run()
    {
        ConferenceClient.onPairB(this.client, this.first, this.second);
    }
}
