/*
 * Builds a "socketio_disconnected" tracking event that carries no attributes.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class SocketIoDisconnectedEvent extends BaseTrackingEvent {
   public SocketIoDisconnectedEvent() {
      super(new BaseTrackingEvent.EventInfo("socketio_disconnected", 2L));
   }
}
