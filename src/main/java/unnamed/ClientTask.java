package unnamed;

/**
 * Runnable that calls ConferenceClient.onClientTask for the client it holds.
 */
final class ClientTask implements Runnable
{
    private final ConferenceClient client;

    private ClientTask(ConferenceClient client)
    {
        this.client = client;
    }

    public static Runnable create(ConferenceClient client)
    {
        return new ClientTask(client);
    }

    @Override
    public final void run()
    {
        ConferenceClient.onClientTask(this.client);
    }
}
