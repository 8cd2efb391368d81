/*
 * Consumer that applies ConferenceClient.stopTrackerAt to each ChannelEventTracker it receives,
 * using a Long fixed at creation. A null Long is passed on as null.
 */
package unnamed;

import java8.util.function.Consumer;

import owt.base.statistics.ChannelEventTracker;

final class TimedTrackerConsumer implements Consumer<ChannelEventTracker>
{
    private final Long timestamp;
    
    private TimedTrackerConsumer(final Long timestamp) {
        this.timestamp = timestamp;
    }
    
    public static Consumer<ChannelEventTracker> create(final Long l) {
        return new TimedTrackerConsumer(l);
    }
    
    @Override
    public final void accept(final ChannelEventTracker channelEventTracker) {
        ConferenceClient.stopTrackerAt(this.timestamp, channelEventTracker);
    }
}
