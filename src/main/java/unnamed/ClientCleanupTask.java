/*
 * Runnable that defers the client's cleanup so it can be handed to an executor and run on that
 * executor's thread.
 */
package unnamed;

final class ClientCleanupTask implements Runnable
{
    private final ConferenceClient client;
    
    private ClientCleanupTask(final ConferenceClient client) {
        this.client = client;
    }
    
    public static Runnable create(final ConferenceClient client) {
        return new ClientCleanupTask(client);
    }
    
    @Override
    public final void run() {
        this.client.cleanup();
    }
}
