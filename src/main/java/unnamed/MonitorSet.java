/*
 * Groups one publish-side stream monitor, one subscribe-side stream monitor and one room monitor,
 * all created together with the holder.
 */
package unnamed;

public final class MonitorSet {
   public StreamMonitor publishMonitor = new StreamMonitor(false);
   public StreamMonitor subscribeMonitor = new StreamMonitor(true);
   public RoomMonitor roomMonitor = new RoomMonitor();
}
