/*
 * Builds a "socketio_connected" tracking event that carries no attributes.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class SocketIoConnectedEvent extends BaseTrackingEvent {
   public SocketIoConnectedEvent() {
      super(new BaseTrackingEvent.EventInfo("socketio_connected", 2L));
   }
}
