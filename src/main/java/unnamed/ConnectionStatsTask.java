/*
 * Runnable that fetches connection stats for one connection id on the thread that runs it.
 */
package unnamed;

import owt.base.ActionCallback;
import owt.base.OwtError;

final class ConnectionStatsTask implements Runnable
{
    final ConferenceClient client;
    final String connectionId;
    final ActionCallback callback;
    
    ConnectionStatsTask(final ConferenceClient client, final String connectionId, final ActionCallback callback) {
        this.client = client;
        this.connectionId = connectionId;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        // An id missing from the client's connections map fails the callback through notifyFailure
        // with code 0 and "Wrong state".
        if (!this.client.connections.containsKey(this.connectionId)) {
            this.client.notifyFailure(this.callback, new OwtError(0, "Wrong state"));
            return;
        }
        // A null callback skips the lookup entirely; a connection that getConnection no longer
        // returns is skipped without any notice.
        if (this.callback != null) {
            final ChannelConnection connection = this.client.getConnection(this.connectionId);
            if (connection != null) {
                connection.getConnectionStats(this.callback);
            }
        }
    }
}
