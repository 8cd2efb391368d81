/*
 * Runs when a deferred unsubscribe's 500 ms timer fires and does nothing once the scheduler is
 * destroyed; otherwise it stops the stream's subscribe tasks and cancels its subscription.
 */
package unnamed;

import owt.base.utils.Filter;

final class DeferredUnsubscribe implements Runnable {

    final ScheduledSubscriber scheduler;
    final Filter filter;
    final ConferenceStream stream;

    DeferredUnsubscribe(ScheduledSubscriber scheduledSubscriber, Filter filter, ConferenceStream stream) {
        this.scheduler = scheduledSubscriber;
        this.filter = filter;
        this.stream = stream;
    }

    @Override
    public final void run() {
        if (!scheduler.destroyed) {
            // When optSubscribeTask is set, unsubscribe() already cancelled the queued tasks, so
            // only retrying and running ones remain here.
            if (scheduler.optSubscribeTask) {
                scheduler.taskQueue.cancelRetrying(filter);
            } else {
                scheduler.taskQueue.cancelAll(new ScheduledSubscriber.StreamTaskFilter(stream));
            }
            new SubscribeSession(scheduler.client, stream, scheduler.fixSubscribeThread ? scheduler.getExecutor() : null).unsubscribeInternal();
        }
    }
}
