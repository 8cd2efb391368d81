/*
 * Extends the client's LogoutContext and, when run, queues a LogoutTimeoutTask on the client's
 * executor, passing this object and the shared flag. The timeout work therefore runs on the
 * executor rather than on the thread that scheduled this task.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

final class LogoutScheduleTask extends ConferenceClient.LogoutContext implements Runnable
{
    final ConferenceClient client;
    final AtomicBoolean flag;
    
    LogoutScheduleTask(final ConferenceClient client, final AtomicBoolean flag) {
        super(client);
        this.client = client;
        this.flag = flag;
    }
    
    @Override
    public final void run() {
        final Executor executor = this.client.executor;
        executor.execute(new LogoutTimeoutTask(this, this.flag));
    }
}
