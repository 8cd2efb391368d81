/*
 * Callback handed to each channel tracker when it is built and run when that channel stops: it
 * queues the tracker's final log item, unregisters the channel from the map and the state manager,
 * and moves the primary role if needed.
 */
package unnamed;

import java8.util.function.Consumer;

import org.webrtc.mozi.Logging;

import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.LogItem;

final class ChannelStoppedConsumer implements Consumer {
  private final DefaultConferenceEventTracker conference;

  private ChannelStoppedConsumer(DefaultConferenceEventTracker conference) {
    this.conference = conference;
  }

  public static Consumer create(DefaultConferenceEventTracker conference) {
    return new ChannelStoppedConsumer(conference);
  }

  @Override
  public void accept(Object t) {
    ChannelEventTracker tracker = (ChannelEventTracker) t;
    Logging.d("OWT", "onChannelStopped " + tracker.getChannelId());
    LogItem logItem = tracker.generateLogItem();
    conference.logItemQueue.offer(logItem);
    conference.channelTrackers.remove(tracker.getChannelId());
    conference.channelStateManager.removeChannel(tracker.getChannelId());
    // The replacement is whichever tracker the map's key iterator yields first, which a
    // ConcurrentHashMap does not order; the primary becomes null when no channel remains.
    if (conference.primaryTracker == tracker) {
      if (conference.channelTrackers.size() > 0) {
        conference.primaryTracker = conference.channelTrackers.get(conference.channelTrackers.keySet().iterator().next());
      } else {
        conference.primaryTracker = null;
      }
    }
  }
}
