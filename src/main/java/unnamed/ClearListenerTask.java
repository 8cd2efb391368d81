/*
 * Runnable that, when run, clears the notifier's listener, so queued NotifyTasks deliver nothing.
 */
package unnamed;

public final class ClearListenerTask implements Runnable {
    final DingAlertNotifier notifier;

    public ClearListenerTask(final DingAlertNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        notifier.listener = null;
    }
}
