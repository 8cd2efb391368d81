/*
 * Fails a pending remote-service bind on timeout, unless the connection callback already finished.
 * The shared AtomicBoolean decides which side gets to report. When this runnable wins, it clears
 * the manager's pending connection and reports error code 3 with a timeout message.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;

public final class RemoteProcessManager$2 implements Runnable {
    final RemoteProcessManager manager;
    final AtomicBoolean done;
    final ActionCallback callback;

    public RemoteProcessManager$2(RemoteProcessManager manager, AtomicBoolean done, ActionCallback callback) {
        this.manager = manager;
        this.done = done;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Make sure we won't call the callback twice.
        if (done.compareAndSet(false, true)) {
            // Dropped before the failure is reported, so the manager no longer holds a pending
            // connection for this attempt.
            manager.serviceConnection = null;
            ActionCallbackUtil.onFail(callback, new OwtError(3, "bind OwtRemoteService timeout"));
        }
    }
}
