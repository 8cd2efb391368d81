/*
 * Stateless Consumer that calls ConferenceClient.closeTracker on each tracker it receives. One
 * instance, built during class initialization, is shared by every getInstance caller.
 */
package unnamed;

import java8.util.function.Consumer;

import owt.base.statistics.ChannelEventTracker;

final class TrackerCloseConsumer implements Consumer<ChannelEventTracker>
{
    private static final TrackerCloseConsumer INSTANCE;
    
    private TrackerCloseConsumer() {
    }
    
    public static Consumer<ChannelEventTracker> getInstance() {
        return (Consumer<ChannelEventTracker>)TrackerCloseConsumer.INSTANCE;
    }
    
    @Override
    public final void accept(final ChannelEventTracker obj) {
        ConferenceClient.closeTracker(obj);
    }
    
    static {
        INSTANCE = new TrackerCloseConsumer();
    }
}
