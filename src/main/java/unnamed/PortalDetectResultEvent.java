/*
 * Builds a "portal_detect_result" tracking event for one probed target. Elapse is measured at
 * construction as System.currentTimeMillis() minus startTime, so startTime must come from the same
 * wall clock.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class PortalDetectResultEvent extends BaseTrackingEvent {
   public PortalDetectResultEvent(String target, String result, long startTime) {
      super(new BaseTrackingEvent.EventInfo("conference", "portal_detect_result", 1L, buildAttrs("target", target, "result", result, "elapse", System.currentTimeMillis() - startTime)));
   }
}
