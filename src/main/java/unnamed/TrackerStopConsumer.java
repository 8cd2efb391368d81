/*
 * Stateless Consumer that calls ConferenceClient.stopTracker on each tracker it receives. One
 * instance, built during class initialization, is shared by every getInstance caller.
 */
package unnamed;

import java8.util.function.Consumer;

import owt.base.statistics.ChannelEventTracker;

final class TrackerStopConsumer implements Consumer<ChannelEventTracker>
{
    private static final TrackerStopConsumer INSTANCE;
    
    private TrackerStopConsumer() {
    }
    
    public static Consumer<ChannelEventTracker> getInstance() {
        return (Consumer<ChannelEventTracker>)TrackerStopConsumer.INSTANCE;
    }
    
    @Override
    public final void accept(final ChannelEventTracker obj) {
        ConferenceClient.stopTracker(obj);
    }
    
    static {
        INSTANCE = new TrackerStopConsumer();
    }
}
