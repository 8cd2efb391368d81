/*
 * Runnable that logs the given reason, closes the client's signaling channel and then runs
 * doCleanup.
 */
package unnamed;

import owt.base.log.OwtLog;

final class CloseSignalingTask implements Runnable
{
    final ConferenceClient client;
    final String reason;
    
    CloseSignalingTask(final ConferenceClient client, final String reason) {
        this.client = client;
        this.reason = reason;
    }
    
    @Override
    public final void run() {
        // A null signaling channel skips the log, the close and doCleanup alike.
        if (this.client.signalingChannel != null) {
            OwtLog.i("OWT", "do closeSignalingChannel, cause: " + this.reason);
            this.client.signalingChannel.close();
            this.client.doCleanup();
        }
    }
}
