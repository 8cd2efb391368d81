package unnamed;

/** The circle's bus for follow and subscribe events: the circle's event dispatcher. */
public final class CircleEventBus {
    public static CircleEventDispatcher getInstance() {
        return CircleEventDispatcher.getInstance();
    }

    public static CircleEventDispatcher getDefault() {
        return CircleEventDispatcher.getInstance();
    }
}
