package unnamed;

/**
 * Counts how the exclusive (realm) features' downloads and syncs end, per point, in the app monitor
 * of the "realm" module.
 */
public final class DowngradeReporter {
    private DowngradeReporter() {
    }

    public static void reportSuccess(String point) {
        TrackerManager.getInstance().commitRateSuccess("realm", point);
    }

    public static void reportFailure(String point, String code) {
        TrackerManager.getInstance().commitRateFail("realm", point, code, null);
    }

    public static void reportCount(String point) {
        TrackerManager.getInstance().commitCountEvent("realm", point, 1);
    }

    /** Keeps when (by the data's version) the realm's sync last brought the point's data. */
    public static void saveSyncTime(String point, long time) {
        PreferenceUtils2.putLong(point, time);
    }
}
