package unnamed;

/** The live player's click tracking. */
public final class LiveTracker {
    private LiveTracker() {
    }

    public static void click(String event) {
        TrackerManager.getInstance().uploadClickPropsWithSpmD(event, null);
    }
}
