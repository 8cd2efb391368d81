/*
 * Runnable that carries a local stream, its encoding options and a callback, and starts the
 * client's doPublish with them on the thread that executes it.
 */
package unnamed;

import owt.base.ActionCallback;
import owt.base.LocalStream;

final class PublishStreamTask implements Runnable
{
    final ConferenceClient client;
    final LocalStream stream;
    final EncodingParams options;
    final ActionCallback callback;
    
    PublishStreamTask(final ConferenceClient client, final LocalStream stream, final EncodingParams options, final ActionCallback callback) {
        this.client = client;
        this.stream = stream;
        this.options = options;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        this.client.doPublish(this.stream, this.options, this.callback);
    }
}
