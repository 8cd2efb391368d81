/*
 * Runnable that carries one string id and, when run, passes it to the client's handleIdEvent, so
 * the event is handled on the executing thread.
 */
package unnamed;

final class ClientIdTask implements Runnable
{
    private final ConferenceClient client;
    private final String id;
    
    private ClientIdTask(final ConferenceClient client, final String id) {
        this.client = client;
        this.id = id;
    }
    
    public static Runnable create(final ConferenceClient client, final String id) {
        return new ClientIdTask(client, id);
    }
    
    @Override
    public final void run() {
        this.client.handleIdEvent(this.id);
    }
}
