/*
 * Builds an "on_stream_ended" tracking event whose only attribute is the caller's info string,
 * passed through unchanged.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class StreamEndedEvent extends BaseTrackingEvent {
   public StreamEndedEvent(String info) {
      super(new BaseTrackingEvent.EventInfo("on_stream_ended", 0L, buildAttrs("info", info)));
   }
}
