package unnamed;

import owt.base.ActionCallback;
import owt.conference.api.SubscriptionParams;

/**
 * Runs when the subscribe delay ends. Once the scheduler is destroyed it does nothing, and the
 * callback is never called.
 */
final class DelayedSubscribe implements Runnable {

    final ScheduledSubscriber scheduler;
    final ConferenceSession stream;
    final SubscriptionParams params;
    final ActionCallback<ConferenceStream> callback;

    DelayedSubscribe(ScheduledSubscriber scheduledSubscriber, ConferenceSession stream, SubscriptionParams params, ActionCallback<ConferenceStream> callback) {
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
