/*
 * Front subscriber that sends each call to one of two subscribers by stream type: MixedStreamInfo
 * streams go to a DirectSubscriber, all others to a ScheduledSubscriber.
 */
package unnamed;

import owt.base.ActionCallback;
import owt.conference.api.SubscriptionParams;
import owt.conference.subscribe.OwtSubscriber;

public final class RoutingSubscriber implements OwtSubscriber {

    private OwtSubscriber directSubscriber;
    private OwtSubscriber scheduledSubscriber;

    public RoutingSubscriber(ConferenceClient conferenceClient) {
        this.directSubscriber = new DirectSubscriber(conferenceClient);
        this.scheduledSubscriber = new ScheduledSubscriber(conferenceClient);
    }

    @Override
    public final void subscribe(ConferenceStream stream, SubscriptionParams params, ActionCallback<Subscription> callback) {
        // unsubscribe uses the same instanceof test, so a stream is unsubscribed through the
        // subscriber that subscribed it.
        if (stream instanceof MixedStreamInfo) {
            this.directSubscriber.subscribe(stream, params, callback);
        } else {
            this.scheduledSubscriber.subscribe(stream, params, callback);
        }
    }

    @Override
    public final void unsubscribe(ConferenceStream stream, boolean immediate) {
        if (stream instanceof MixedStreamInfo) {
            this.directSubscriber.unsubscribe(stream, immediate);
        } else {
            this.scheduledSubscriber.unsubscribe(stream, immediate);
        }
    }

    @Override
    public final void destroy() {
        this.directSubscriber.destroy();
        this.scheduledSubscriber.destroy();
    }
}
