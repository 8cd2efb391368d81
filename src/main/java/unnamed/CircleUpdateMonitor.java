package unnamed;

/** Watches the circle's updates and the network for the feeds: the circle's event dispatcher. */
public final class CircleUpdateMonitor {
    public static CircleEventDispatcher getInstance() {
        return CircleEventDispatcher.getInstance();
    }
}
