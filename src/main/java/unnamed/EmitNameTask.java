/*
 * Defers a call to client.emitName with a name fixed at creation, so the call runs on whatever
 * thread later executes the task.
 */
package unnamed;

final class EmitNameTask implements Runnable
{
    private final ConferenceClient client;
    private final String name;

    private EmitNameTask(ConferenceClient client, String name)
    {
        this.client = client;
        this.name = name;
    }

    public static Runnable create(ConferenceClient client, String name)
    {
        return new EmitNameTask(client, name);
    }

    @Override
    public final void run()
    {
        this.client.emitName(this.name);
    }
}
