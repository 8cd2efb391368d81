/*
 * Consumer that applies ConferenceClient.closeTrackerAt to each ChannelEventTracker it receives,
 * using a Long fixed at creation. A null Long reaches closeTrackerAt as null.
 */
package unnamed;

import java8.util.function.Consumer;

import owt.base.statistics.ChannelEventTracker;

final class TimedTrackerCallback implements Consumer<ChannelEventTracker>
{
    private final Long timestamp;
    
    private TimedTrackerCallback(final Long timestamp) {
        this.timestamp = timestamp;
    }
    
    public static Consumer<ChannelEventTracker> create(final Long timestamp) {
        return new TimedTrackerCallback(timestamp);
    }
    
    @Override
    public final void accept(final ChannelEventTracker channelEventTracker) {
        ConferenceClient.closeTrackerAt(this.timestamp, channelEventTracker);
    }
}
