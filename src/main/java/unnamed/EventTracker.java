package unnamed;

/** Counts what people do in the mail screens. */
public class EventTracker {

    public static void trackEvent(String name) {
        TrackerManager.getInstance().customEvent(name, null);
    }

    public static void track(String name, java.util.Map<String, String> params) {
        TrackerManager.getInstance().customEvent(name, params);
    }
}
