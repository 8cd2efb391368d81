/*
 * Runnable that installs a listener on the notifier when run; dispatch and NotifyTask read that
 * field, so deliveries begin only after this runs.
 */
package unnamed;

import com.alibaba.android.ding.base.interfaces.DingInterface;

public final class SetListenerTask implements Runnable {
    final DingAlertNotifier notifier;
    final DingInterface.NewDingNotificationListener listener;

    public SetListenerTask(final DingAlertNotifier notifier, final DingInterface.NewDingNotificationListener listener) {
        this.notifier = notifier;
        this.listener = listener;
    }

    @Override
    public final void run() {
        notifier.listener = listener;
    }
}
