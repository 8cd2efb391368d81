/*
 * Consumer bound to a name that casts each argument to ChannelEventTracker and passes the name and
 * tracker to the static ConferenceClient.onTrackerEvent. It holds no client reference.
 */
package unnamed;

import java8.util.function.Consumer;

import owt.base.statistics.ChannelEventTracker;

final class TrackerConsumer implements Consumer
{
    private final String name;

    private TrackerConsumer(String name)
    {
        this.name = name;
    }

    public static Consumer create(String name)
    {
        return new TrackerConsumer(name);
    }

    @Override
    public final void accept(Object arg)
    {
        ConferenceClient.onTrackerEvent(this.name, (ChannelEventTracker) arg);
    }
}
