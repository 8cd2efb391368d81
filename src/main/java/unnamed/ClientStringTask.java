/*
 * Runnable that carries one string and, when run, passes it to the client's handleStringEvent, so
 * that handling takes place on the thread that executes the task.
 */
package unnamed;

final class ClientStringTask implements Runnable
{
    private final ConferenceClient client;
    private final String id;
    
    private ClientStringTask(final ConferenceClient client, final String id) {
        this.client = client;
        this.id = id;
    }
    
    public static Runnable create(final ConferenceClient client, final String id) {
        return new ClientStringTask(client, id);
    }
    
    @Override
    public final void run() {
        this.client.handleStringEvent(this.id);
    }
}
