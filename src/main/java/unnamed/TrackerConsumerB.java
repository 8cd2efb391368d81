/*
 * Consumer bound to a name that casts each argument to ChannelEventTracker and passes the name and
 * tracker to the static ConferenceClient.onTrackerEventB. It holds no client reference.
 */
package unnamed;

import java8.util.function.Consumer;

import owt.base.statistics.ChannelEventTracker;

final class TrackerConsumerB implements Consumer
{
    private final String name;

    private TrackerConsumerB(String name)
    {
        this.name = name;
    }

    public static Consumer create(String name)
    {
        return new TrackerConsumerB(name);
    }

    @Override
    public final void accept(Object arg)
    {
        ConferenceClient.onTrackerEventB(this.name, (ChannelEventTracker) arg);
    }
}
