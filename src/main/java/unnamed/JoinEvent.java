/*
 * Builds a "join" tracking event whose only attribute, "config", carries the caller's config
 * string.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class JoinEvent extends BaseTrackingEvent {
   public JoinEvent(String config) {
      super(new BaseTrackingEvent.EventInfo("join", 2L, buildAttrs("config", config)));
   }
}
