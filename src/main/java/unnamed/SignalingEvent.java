/*
 * Builds a "signaling" tracking event in the "conference" group for one message and its
 * acknowledgement. A name of "soac" puts 0 in the third slot; every other name, including null,
 * puts 1.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class SignalingEvent extends BaseTrackingEvent {
   private static int MAX_ACK_LENGTH = 256;

   public SignalingEvent(String name, Long messageId, String traceId, long elapseMs, String msg, String ack, String hostIp) {
      // The ack is cut to its first 256 characters; for example, a 300-character ack keeps
      // characters 0 to 255. A null ack throws NullPointerException.
      super(new BaseTrackingEvent.EventInfo("conference", "signaling", name != null && name.equals("soac") ? 0 : 1, buildAttrs("name", name, "message_id", messageId, "trace_id", traceId, "elapse_ms", elapseMs, "msg", msg, "ack", ack.substring(0, ack.length() <= MAX_ACK_LENGTH ? ack.length() : MAX_ACK_LENGTH), "hostIp", hostIp)));
   }
}
