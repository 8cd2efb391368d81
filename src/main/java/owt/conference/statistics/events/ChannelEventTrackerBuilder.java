package owt.conference.statistics.events;

import java8.util.function.Consumer;

import owt.base.statistics.ChannelEventTracker;

/** An event that sets up a channel and builds the tracker of it. */
public interface ChannelEventTrackerBuilder {
    /** onStopped receives the tracker when its channel stops. */
    ChannelEventTracker buildChannelEventTracker(String conferenceId, String userId, Consumer<ChannelEventTracker> onStopped);
}
