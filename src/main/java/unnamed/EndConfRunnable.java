/*
 * Leaves the heartbeat's session with code 65200; HeartbeatCallback posts it to the main-looper
 * handler when the server reports termination.
 */
package unnamed;

final class EndConfRunnable implements Runnable {
   final ConfHeartbeat heartbeat;

   EndConfRunnable(ConfHeartbeat heartbeat) {
      this.heartbeat = heartbeat;
   }

   @Override
   public final void run() {
      this.heartbeat.session.leave(65200);
   }
}
