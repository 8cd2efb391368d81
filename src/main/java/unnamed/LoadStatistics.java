package unnamed;

/** Times the photo browsers take to show their list: kind (1 plain, 0 encrypted), photos and ms. */
public class LoadStatistics {

    public static void record(int type, int count, long elapsed) {
        TrackerManager.getInstance().commitCountEvent("photo", "browser_load_" + type + "_" + count, elapsed);
    }
}
