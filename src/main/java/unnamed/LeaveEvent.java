/*
 * Builds a "leave" tracking event whose only attribute is the caller's reason string.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class LeaveEvent extends BaseTrackingEvent {
   public LeaveEvent(String reason) {
      super(new BaseTrackingEvent.EventInfo("leave", 2L, buildAttrs("reason", reason)));
   }
}
