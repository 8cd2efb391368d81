/*
 * Named event channel that keeps, per event name, a concurrent set of subscribers and the latest
 * sticky publish. publish calls each current subscriber synchronously on the calling thread,
 * passing sticky as false and the current time in milliseconds as a string, then stores the event
 * if it is sticky. A later subscribe asking for sticky replays that stored event at once to that
 * subscriber only. Subscriber sets are ordered by hash code, with SubscriberHub.tieBreak for ties,
 * so delivery order follows hash codes rather than subscription order.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public final class UniChannel implements IUniqueChannel {
    private String channelName;
    /**
     * Sets are created on demand and never removed, even after unsubscribe empties them.
     */
    private ConcurrentHashMap<String, ConcurrentSkipListSet<IUniSubscriber>> subscribersByEvent = new ConcurrentHashMap();
    /**
     * Holds only the latest sticky event per name; a new sticky publish replaces it.
     */
    private Map<String, ChannelEvent> stickyEvents = new ConcurrentHashMap();

    /**
     * Package-private; ChannelRegistry creates one channel per name through it.
     */
    UniChannel(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public final void subscribe(String eventName, boolean sticky, IUniSubscriber subscriber) {
        // A null subscriber or empty event name is ignored without error.
        if (subscriber == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        ConcurrentSkipListSet<IUniSubscriber> subscribers = subscribersByEvent.get(eventName);
        if (subscribers == null) {
            // Subscribers are ordered by hashCode, and distinct ones sharing a hash code by
            // SubscriberHub.tieBreak, so both are kept.
            subscribers = new ConcurrentSkipListSet<>(new Comparator() {
                @Override
                public final int compare(Object o, Object t1) {
                    IUniSubscriber sub1 = (IUniSubscriber) o;
                    IUniSubscriber sub2 = (IUniSubscriber) t1;
                    if (sub1 == null && sub2 == null) {
                        return 0;
                    }
                    if (sub1 == null) {
                        return -1;
                    }
                    if (sub2 == null) {
                        return 1;
                    }
                    if (sub1.hashCode() > sub2.hashCode()) {
                        return 1;
                    }
                    if (sub1.hashCode() < sub2.hashCode()) {
                        return -1;
                    }
                    return sub1 == sub2 ? 0 : Long.compare(SubscriberHub.tieBreak(sub1), SubscriberHub.tieBreak(sub2));
                }
            });
            // putIfAbsent settles a race with another subscribe or publish that created the set
            // first; the loser adopts the stored set so no subscriber lands in a discarded one.
            ConcurrentSkipListSet<IUniSubscriber> existing = subscribersByEvent.putIfAbsent(eventName, subscribers);
            if (existing != null) {
                subscribers = existing;
            }
        }

        if (subscribers.contains(subscriber)) {
            // already subscribed: ignore
            return;
        }

        subscribers.add(subscriber);
        // The set held in the map for this event now includes this subscriber.
        subscribersByEvent.put(eventName, subscribers);
        // Replay runs after the add, on this thread, and hands over the same data object the
        // publisher passed, with its stored sticky flag and timestamp.
        if (sticky) {
            ChannelEvent stickyEvent = stickyEvents.get(eventName);
            if (stickyEvent != null) {
                subscriber.handleEvent(stickyEvent.channel, stickyEvent.eventName, stickyEvent.sticky, stickyEvent.timestamp, stickyEvent.data);
            }
        }
    }

    @Override
    public final void unsubscribe(String eventName, IUniSubscriber subscriber) {
        if (subscriber == null || TextUtils.isEmpty(eventName)) {
            return;
        }

        ConcurrentSkipListSet<IUniSubscriber> subscribers = subscribersByEvent.get(eventName);
        // Nothing to remove if the event was never subscribed or its set is already empty.
        if (subscribers == null || subscribers.isEmpty()) {
            return;
        }

        if (subscribers.contains(subscriber)) {
            subscribers.remove(subscriber);
            subscribersByEvent.put(eventName, subscribers);
        }
    }

    @Override
    public final void publish(String eventName, boolean sticky, JSONObject data) {
        // Null data is refused as well, so a stored sticky event always carries data.
        if (TextUtils.isEmpty(eventName) || data == null) {
            Logger10.log("UniChannel", "no event name or data to publish");
            return;
        }

        ConcurrentSkipListSet<IUniSubscriber> subscribers = subscribersByEvent.get(eventName);
        // Publishing an event nobody has subscribed to still creates and stores an empty set, the
        // same way subscribe does.
        if (subscribers == null) {
            subscribers = new ConcurrentSkipListSet<>(new Comparator() {
                @Override
                public final int compare(Object o, Object o2) {
                    IUniSubscriber sub1 = (IUniSubscriber) o;
                    IUniSubscriber sub2 = (IUniSubscriber) o2;
                    if (sub1 == null && sub2 == null) {
                        return 0;
                    }
                    if (sub1 == null) {
                        return -1;
                    }
                    if (sub2 == null) {
                        return 1;
                    }
                    if (sub1.hashCode() > sub2.hashCode()) {
                        return 1;
                    }
                    if (sub1.hashCode() < sub2.hashCode()) {
                        return -1;
                    }
                    return sub1 == sub2 ? 0 : Long.compare(SubscriberHub.tieBreak(sub1), SubscriberHub.tieBreak(sub2));
                }
            });
            ConcurrentSkipListSet<IUniSubscriber> existing = subscribersByEvent.putIfAbsent(eventName, subscribers);
            if (existing != null) {
                subscribers = existing;
            }
        }

        if (subscribers.isEmpty()) {
            Logger10.log("UniChannel", "no listener subscribe the event : " + eventName);
        } else {
            // Iteration is weakly consistent, so a subscriber added or removed during dispatch may
            // or may not be called. An exception from a handler ends the loop and skips the sticky
            // store below.
            for (IUniSubscriber sub : subscribers) {
                if (sub != null) {
                    sub.handleEvent(channelName, eventName, false, String.valueOf(System.currentTimeMillis()), data);
                }
            }
            Logger10.log("UniChannel", StringUtils4.concat("dispatch event: ", channelName, "_", eventName));
        }

        // Stored only after the live dispatch and with a freshly taken timestamp, so replayed
        // subscribers may see a slightly later time than live ones did.
        if (sticky) {
            String channel = channelName;
            ChannelEvent event = new ChannelEvent();
            event.channel = channel;
            event.eventName = eventName;
            event.sticky = sticky;
            event.timestamp = String.valueOf(System.currentTimeMillis());
            event.data = data;
            stickyEvents.put(eventName, event);
        }
    }
}
