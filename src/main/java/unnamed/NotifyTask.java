/*
 * Carries one alert's fields from DingAlertNotifier.dispatch to the main handler and, when run
 * there, copies them into a DingNotification for the listener. silent is always false, so each
 * notification built here is non-silent.
 */
package unnamed;

/**
 * 通知推送任务
 */
final class NotifyTask implements Runnable {
    final DingAlertNotifier notifier;
    final String id;
    final String title;
    final String content;
    final String sender;
    final String time;
    final String location;
    final String extra;
    final boolean silent;

    NotifyTask(final DingAlertNotifier notifier, final String id, final String title, final String content, final String sender, final String time, final String location, final String extra) {
        this.notifier = notifier;
        this.id = id;
        this.title = title;
        this.content = content;
        this.sender = sender;
        this.time = time;
        this.location = location;
        this.extra = extra;
        this.silent = false;
    }

    @Override
    public final void run() {
        // 推送监听器未注册
        if (notifier.listener == null) {
            // This repeats dispatch's check because a ClearListenerTask may run while this task
            // waits in the handler queue.
            return;
        }
        final DingNotification notification = new DingNotification();
        notification.id = id;
        notification.title = title;
        notification.content = content;
        notification.sender = sender;
        notification.time = time;
        notification.location = location;
        notification.extra = extra;
        notification.silent = silent;
        // 递送提醒
        notifier.listener.onDingNotificationChanged(notification);
    }
}
