package unnamed;

/** Tracks a click on the sign-in screens by the control's name. */
public final class ClickTracker3 {
    private ClickTracker3() {
    }

    public static void trackClick(String control) {
        TrackerManager.getStatistics().ctrlClicked(control);
    }

    public static void trackClick(String control, java.util.Map<String, String> args) {
        TrackerManager.getInstance().ctrlClicked(control, args);
    }
}
