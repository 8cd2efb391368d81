package unnamed;

/** The circle's bus for post, comment, like and follow events: the circle's event dispatcher. */
public final class EventBus {
    public static CircleEventDispatcher getInstance() {
        return CircleEventDispatcher.getInstance();
    }
}
