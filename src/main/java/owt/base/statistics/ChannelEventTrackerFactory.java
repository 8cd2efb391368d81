/*
 * Builds a ChannelEventTracker from a setup event, also taking a Consumer of the tracker passed as
 * onReleaseListener.
 */
package owt.base.statistics;

import java8.util.function.Consumer;

import owt.base.statistics.events.AbstractSetupChannelEvent;

public interface ChannelEventTrackerFactory {
    ChannelEventTracker buildChannelEventTracker(
            AbstractSetupChannelEvent setupChannelEvent,
            Consumer<ChannelEventTracker> onReleaseListener);
}
