/*
 * Builds an "on_participant_leave" tracking event that passes the caller's info string through
 * unchanged as its "info" attribute.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class ParticipantLeaveEvent extends BaseTrackingEvent {
   public ParticipantLeaveEvent(String info) {
      super(new BaseTrackingEvent.EventInfo("on_participant_leave", 0L, buildAttrs("info", info)));
   }
}
