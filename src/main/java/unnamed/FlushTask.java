/*
 * Runnable that calls flush on the captured client when it runs, so a flush can be queued instead
 * of done inline.
 */
package unnamed;

final class FlushTask implements Runnable
{
    private final ConferenceClient client;

    private FlushTask(ConferenceClient client)
    {
        this.client = client;
    }

    public static Runnable create(ConferenceClient client)
    {
        return new FlushTask(client);
    }

    @Override
    public final void run()
    {
        this.client.flush();
    }
}
