package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Timeout path of a logout. The shared flag lets only the first run to set it disconnect
 * signaling.
 */
final class LogoutTimeoutTask implements Runnable
{
    private final ConferenceClient.LogoutContext owner;
    private final AtomicBoolean flag;

    @Override
    public final void run()
    {
        ConferenceClient.LogoutContext owner = this.owner;
        AtomicBoolean flag = this.flag;
        boolean isExecutor = ConferenceClient.isInExecutor();

        if (!isExecutor)
        {
            // only the first timeout run may finish the logout here
            if (!flag.compareAndSet(false, true))
            {
                return;
            }

        }
        else
        {
            // On the executor, logout still completes when the flag was already set. Only the
            // disconnect is skipped.
            if (!flag.compareAndSet(false, true))
            {
                owner.client.completeLogout("logout timeout");
                return;
            }

            // Disconnects only if a signaling client exists at this moment.
            if (owner.client.signalingChannel != null)
            {
                ConferenceClient.logTimeoutWarning(owner.client, "logout timeout to disconnect signal in executor");
                ConferenceClient.disconnectSignal(owner.client);
            }
        }

        owner.client.completeLogout("logout timeout");
    }

    LogoutTimeoutTask(ConferenceClient.LogoutContext owner, AtomicBoolean flag)
    {
        this.owner = owner;
        this.flag = flag;
    }
}
