/*
 * Wraps a socket.io Ack and its argument array in a Runnable whose run calls
 * ConferenceClient.onAckRun with both. The array is kept by reference, not copied.
 */
package unnamed;

import io.socket.client.Ack;

final class AckRunTask implements Runnable
{
    private final Ack ack;
    private final Object[] args;

    private AckRunTask(Ack ack, Object[] args)
    {
        this.ack = ack;
        this.args = args;
    }

    public static Runnable create(Ack ack, Object[] args)
    {
        return new AckRunTask(ack, args);
    }

    @Override
    public final void run()
    {
        ConferenceClient.onAckRun(this.ack, this.args);
    }
}
