package unnamed;

/**
 * The minutes pages' click tracking, through the program's tracker.
 */
public final class Analytics2 {

    private Analytics2() {
    }

    /** The page arguments every minutes page reports, and clicks on the current page. */
    public static final class SpmPage {
        public static java.util.Map<String, String> getCommonArgs() {
            return new java.util.HashMap<String, String>();
        }

        public static void track(String name) {
            Analytics.track(name);
        }
    }

    public static TrackerManager getTracker() {
        return TrackerManager.getInstance();
    }
}
