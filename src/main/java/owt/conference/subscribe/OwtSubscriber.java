package owt.conference.subscribe;

import owt.base.ActionCallback;
import owt.conference.api.SubscriptionParams;
import unnamed.ConferenceStream;
import unnamed.Subscription;

/** Subscribes remote streams of an OWT client. */
public interface OwtSubscriber {
    void subscribe(ConferenceStream stream, SubscriptionParams params, ActionCallback<Subscription> callback);

    void unsubscribe(ConferenceStream stream, boolean immediately);

    void destroy();
}
