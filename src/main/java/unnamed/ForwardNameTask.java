/*
 * Defers a call to client.forwardName. The name is fixed when create is called; it is not read
 * again when the task runs.
 */
package unnamed;

final class ForwardNameTask implements Runnable
{
    private final ConferenceClient client;
    private final String name;

    private ForwardNameTask(ConferenceClient client, String name)
    {
        this.client = client;
        this.name = name;
    }

    public static Runnable create(ConferenceClient client, String name)
    {
        return new ForwardNameTask(client, name);
    }

    @Override
    public final void run()
    {
        this.client.forwardName(this.name);
    }
}
