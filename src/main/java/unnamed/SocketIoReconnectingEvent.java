/*
 * Builds a "socketio_reconnecting" tracking event that carries no attributes.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class SocketIoReconnectingEvent extends BaseTrackingEvent {
   public SocketIoReconnectingEvent() {
      super(new BaseTrackingEvent.EventInfo("socketio_reconnecting", 2L));
   }
}
