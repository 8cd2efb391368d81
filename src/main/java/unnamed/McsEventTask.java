/*
 * Runnable that carries one McsEvent and, when run, passes it to the client's dispatchMcsEvent, so
 * dispatch happens on the thread that executes the task.
 */
package unnamed;

import org.webrtc.mozi.McsEvent;

final class McsEventTask implements Runnable
{
    private final ConferenceClient client;
    private final McsEvent event;
    
    private McsEventTask(final ConferenceClient client, final McsEvent event) {
        this.client = client;
        this.event = event;
    }
    
    public static Runnable create(final ConferenceClient client, final McsEvent event) {
        return new McsEventTask(client, event);
    }
    
    @Override
    public final void run() {
        this.client.dispatchMcsEvent(this.event);
    }
}
