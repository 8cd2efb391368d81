/*
 * Runnable that defers the client's flush so it can be handed to an executor and run on that
 * executor's thread.
 */
package unnamed;

final class ClientFlushTask implements Runnable
{
    private final ConferenceClient client;
    
    private ClientFlushTask(final ConferenceClient client) {
        this.client = client;
    }
    
    public static Runnable create(final ConferenceClient client) {
        return new ClientFlushTask(client);
    }
    
    @Override
    public final void run() {
        this.client.flush();
    }
}
