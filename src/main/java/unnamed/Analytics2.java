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

    /** The outcome of turning a live replay into minutes: "1" done, "2" not (yet). */
    public static void reportLiveConvert(String result, String liveUuid, String uid) {
        java.util.Map<String, String> args = new java.util.HashMap<String, String>();
        args.put("result", result);
        args.put("liveUuid", liveUuid);
        args.put("uid", uid);
        TrackerManager.getInstance().ctrlClicked("live_convert_minutes", args);
    }

    public static TrackerManager getTracker() {
        return TrackerManager.getInstance();
    }
}
