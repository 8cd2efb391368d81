package unnamed;

import java.util.LinkedList;
import java.util.List;

import owt.conference.api.SubscriptionParams;

/**
 * This class maintains a record for a single subscription.
 */
public final class SubscriptionHolder
{
    /**
     * Add a new item in the list.
     *
     * @param newListener Listener to notify update on this item
     */
    public final void addListener(Listener newListener)
    {
        // Null and already registered listeners are ignored. Registration uses equals, so a
        // listener is notified at most once per event.
        if (newListener != null && !this.listeners.contains(newListener))
        {
            this.listeners.add(newListener);
        }
    }

    /**
     * Remove an item from the list.
     *
     * @param target Target item
     */
    public final void removeListener(Listener target)
    {
        // Removes the first equal entry. A null or unknown listener changes nothing.
        if (target != null)
        {
            this.listeners.remove(target);
        }
    }

    /**
     * Notify listeners that this item is deactivated.
     */
    public final void notifyStarted()
    {
        // Every listener receives onDeactivated. Listeners must not add or remove listeners from
        // inside a callback, because changing the LinkedList while it is iterated throws
        // ConcurrentModificationException.
        for (Listener current : this.listeners)
        {
            current.onDeactivated();
        }
    }

    /**
     * Set the active version and notify listeners
     *
     * @param activeVersion Target version
     */
    public final void setVersion(long activeVersion)
    {
        // The version is stored before listeners run, so onActivated can read the new value.
        this.version = activeVersion;
        for (Listener current : this.listeners)
        {
            current.onActivated();
        }
    }

    /**
     * Set an association between subscription params and a subscription.
     *
     * @param owner        Subscription params
     * @param subscription The corresponding subscription
     */
    public final void updateSubscription(
        SubscriptionParams owner,
        Subscription subscription)
    {
        boolean changed = false;
        // This is a reference comparison. Attaching the same subscription again replaces the
        // params but notifies nobody.
        if (this.source != subscription)
        {
            changed = true;
        }

        this.subscriptionParams = owner;
        this.source = subscription;
        if (changed)
        {
            for (Listener current : this.listeners)
            {
                // Listeners receive the bound remote stream, not the subscription.
                current.onOwnerAttached(this.owner);
            }
        }
    }

    /**
     * Remove a subscription association
     */
    public final void clearSubscription()
    {
        // Both fields are cleared before onReleased runs, so listeners see no subscription.
        // Listeners are notified even when nothing was attached.
        this.source = null;
        this.subscriptionParams = null;
        for (Listener current : this.listeners)
        {
            current.onReleased();
        }
    }

    /**
     * Set subscription params
     *
     * @param data Subscription params
     */
    public final void setSubscriptionParams(SubscriptionParams data)
    {
        this.subscriptionParams = data;
        for (Listener current : this.listeners)
        {
        }
    }

    /**
     * Iterates the listeners without notifying them.
     */
    public final void iterateListeners()
    {
        for (Listener current : this.listeners)
        {
        }
    }

    /**
     * Remove one pending item
     *
     * @param pending Item
     */
    public final void removePending(Object pending)
    {
        // Removes the first equal entry. An unknown item changes nothing.
        this.pendingObjects.remove(pending);
    }

    /**
     * Check whether there are any pending items.
     *
     * @return True if there are pending items; false otherwise
     */
    public final boolean hasPending()
    {
        return !this.pendingObjects.isEmpty();
    }

    /**
     * Bound remote stream
     */
    ConferenceStream owner;
    /**
     * Subscription data
     */
    public SubscriptionParams subscriptionParams;
    /**
     * Subscription
     */
    public Subscription source;
    /**
     * Active version
     */
    public long version;

    /**
     * List of listener that will be notified when there is update.
     */
    public List<SubscriptionHolder.Listener> listeners
        = new LinkedList<>();

    /**
     * List of pending items
     */
    List<Object> pendingObjects
        = new LinkedList<>();

    /**
     * Constructor
     *
     * @param target Target remote stream
     */
    SubscriptionHolder(ConferenceStream target)
    {
        this.owner = target;
    }

    /**
     * This class provides monitoring on a SubscriptionHolder.
     */
    public static class Listener
    {
        void onActivated()
        {
            return;
        }

        void onDeactivated()
        {
            return;
        }

        void onOwnerAttached(ConferenceStream stream)
        {
            return;
        }

        void onReleased()
        {
            return;
        }
    }
}
