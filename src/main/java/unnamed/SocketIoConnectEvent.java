/*
 * Builds a "socketio_connect" tracking event with the host, token id and secure flag, written as
 * the text "true" or "false". It also keeps the host in a public field for callers to read.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class SocketIoConnectEvent extends BaseTrackingEvent {
   public final String host;

   public SocketIoConnectEvent(String host, String tokenId, boolean isSecure) {
      super(new BaseTrackingEvent.EventInfo("socketio_connect", 2L, buildAttrs("host", host, "token_id", tokenId, "is_secure", isSecure ? "true" : "false")));
      this.host = host;
   }
}
