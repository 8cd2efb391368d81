/*
 * Runnable that defers the client's reset so it can be handed to an executor and run on that
 * executor's thread.
 */
package unnamed;

final class ClientResetTask implements Runnable
{
    private final ConferenceClient client;
    
    private ClientResetTask(final ConferenceClient client) {
        this.client = client;
    }
    
    public static Runnable create(final ConferenceClient client) {
        return new ClientResetTask(client);
    }
    
    @Override
    public final void run() {
        this.client.reset();
    }
}
