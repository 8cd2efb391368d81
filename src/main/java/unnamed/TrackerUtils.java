package unnamed;

/** Counts what people do in the mail editor. */
public final class TrackerUtils {

    private TrackerUtils() {
    }

    public static void commitEvent(String name) {
        EventTracker.trackEvent(name);
    }
}
