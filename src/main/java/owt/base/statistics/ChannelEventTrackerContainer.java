/*
 * Looks up a channel's tracker by channel id, wrapped in NullableWrapper.
 */
package owt.base.statistics;

import unnamed.NullableWrapper;

public interface ChannelEventTrackerContainer {
    NullableWrapper<ChannelEventTracker> getChannelEventTracker(String channelId);
}
