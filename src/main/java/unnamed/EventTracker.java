package unnamed;

/** Counts what people do in the mail screens. */
public class EventTracker {

    public static void trackEvent(String name) {
        TrackerManager.getInstance().customEvent(name, null);
    }

    public static void track(String name, java.util.Map<String, String> params) {
        TrackerManager.getInstance().customEvent(name, params);
    }

    /** Counts a click on the named control. */
    public static void trackClick(String name) {
        TrackerManager.getInstance().uploadClickPropsWithSpmD(name);
    }

    /** Counts a click on the named control with one property (its state, say). */
    public static void trackClickWithProp(String name, String key, String value) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put(key, value);
        TrackerManager.getInstance().customEvent(name, params);
    }
}
