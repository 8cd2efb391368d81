/*
 * Timer job for a subscribe whose params.delay was positive: when the delay ends it hands the
 * stream, params and callback to doSubscribe, unless destroy() has run, in which case the callback
 * is never invoked.
 */
package unnamed;

import owt.base.ActionCallback;
import owt.conference.api.SubscriptionParams;

final class DelayedSubscribe implements Runnable {

    final ScheduledSubscriber scheduler;
    final ConferenceStream stream;
    final SubscriptionParams params;
    final ActionCallback<Subscription> callback;

    DelayedSubscribe(ScheduledSubscriber scheduledSubscriber, ConferenceStream stream, SubscriptionParams params, ActionCallback<Subscription> callback) {
        this.scheduler = scheduledSubscriber;
        this.stream = stream;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!scheduler.destroyed) {
            scheduler.doSubscribe(stream, params, callback);
        }
    }
}
