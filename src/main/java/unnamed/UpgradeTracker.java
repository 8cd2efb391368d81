package unnamed;

/**
 * The update flow's steps (an update needed, the download agreed, done or failed), tracked by name.
 */
public final class UpgradeTracker {

    private UpgradeTracker() {
    }

    public static void track(String name) {
        TrackerManager.getInstance().ctrlClicked("DtExclusiveUpgrade", name, null);
    }
}
