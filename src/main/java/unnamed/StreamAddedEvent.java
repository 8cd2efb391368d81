/*
 * Builds an "on_stream_added" tracking event whose "info" attribute is the stream's id and origin
 * joined by a slash, for example "s1/u2".
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class StreamAddedEvent extends BaseTrackingEvent {
   public StreamAddedEvent(ConferenceStream session) {
      super(new BaseTrackingEvent.EventInfo("on_stream_added", 0L, buildAttrs("info", session.id() + "/" + session.origin())));
   }
}
