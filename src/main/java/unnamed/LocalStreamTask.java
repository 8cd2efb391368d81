/*
 * Runnable that unpublishes one local stream through the client when an executor runs it.
 */
package unnamed;

import owt.base.LocalStream;

final class LocalStreamTask implements Runnable
{
    final ConferenceClient client;
    final LocalStream stream;
    
    LocalStreamTask(final ConferenceClient client, final LocalStream stream) {
        this.client = client;
        this.stream = stream;
    }
    
    @Override
    public final void run() {
        this.client.unpublish(this.stream);
    }
}
