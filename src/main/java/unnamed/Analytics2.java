package unnamed;

/**
 * The minutes pages' click tracking, through the program's tracker.
 */
public final class Analytics2 {

    private Analytics2() {
    }

    public static TrackerManager getTracker() {
        return TrackerManager.getInstance();
    }
}
