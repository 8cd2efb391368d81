package unnamed;

/** Counts what people do in the mail screens. */
public class EventTracker {

    public static void trackEvent(String name) {
        TrackerManager.getInstance().customEvent(name, null);
    }
}
