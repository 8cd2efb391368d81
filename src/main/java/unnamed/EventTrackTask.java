/*
 * Executor task that applies one tracked event to the conference tracker. A join result sets the
 * conference and user ids, a channel builder creates and registers a channel tracker with its stop
 * callback, each event is added as stats content, and the event is then dispatched. Ids are read
 * when a tracker is built, so the join result must be tracked before channel events for those
 * trackers to carry them.
 */
package unnamed;

import org.webrtc.mozi.Logging;

import owt.base.CheckCondition;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.BaseTrackingEvent;
import owt.conference.statistics.events.ChannelEventTrackerBuilder;
import owt.conference.statistics.events.JoinConferenceResultInfoProvider;

final class EventTrackTask implements Runnable {
  private final DefaultConferenceEventTracker conference;
  private final BaseTrackingEvent event;

  private EventTrackTask(DefaultConferenceEventTracker conference, BaseTrackingEvent event) {
    this.conference = conference;
    this.event = event;
  }

  public static Runnable create(DefaultConferenceEventTracker conference, BaseTrackingEvent event) {
    return new EventTrackTask(conference, event);
  }

  @Override
  public final void run() {
    if (event instanceof JoinConferenceResultInfoProvider) {
      ConferenceInfo room =  ((JoinConferenceResultInfoProvider) event).getConferenceInfo();
      CheckCondition.DCHECK(room);
      conference.conferenceId = room.roomId;
      // Falls back to getSelfId when the info has no self participant.
      if (room.self != null) {
        conference.userId = room.self.id;
      } else {
        conference.userId = room.getSelfId();
      }
    }
    if (event instanceof ChannelEventTrackerBuilder) {
      final ChannelEventTracker tracker = ((ChannelEventTrackerBuilder) event).buildChannelEventTracker(conference.conferenceId, conference.userId, ChannelStoppedConsumer.create(conference));
      CheckCondition.DCHECK(tracker);
      Logging.d("OWT", "onChannelSetup " + tracker.getChannelId());
      conference.channelTrackers.put(tracker.getChannelId(), tracker);
      // The first channel built becomes primary and keeps that role until it stops.
      if (conference.primaryTracker == null) {
        conference.primaryTracker = tracker;
      }
  
      conference.channelStateManager.addChannel(tracker.getChannelId(), tracker.getModule());
    }
    // Signaling events are recorded under "signaling", all others under "conference".
    if (event instanceof SignalingEvent) {
      conference.statsContentManager.addStatsContent(event.toStatsContent("signaling"));
    } else {
      conference.statsContentManager.addStatsContent(event.toStatsContent("conference"));
    }
    conference.dispatchEvent(event);
  }
}
