/*
 * Builds a "portal_detect" tracking event in the "conference" group. It records the probed hosts
 * flattened into one comma-delimited string, along with the timeout in milliseconds and the
 * abort-on-failure flag.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;
import owt.base.utils.StringUtils;

public final class PortalDetectEvent extends BaseTrackingEvent {
   public PortalDetectEvent(String[] hosts, int timeoutMs, boolean abortIfFail) {
      super(new BaseTrackingEvent.EventInfo("conference", "portal_detect", 1L, buildAttrs("hosts", StringUtils.arrayToCommaDelimitedString(hosts), "timeout_ms", timeoutMs, "abort_if_fail", abortIfFail)));
   }
}
