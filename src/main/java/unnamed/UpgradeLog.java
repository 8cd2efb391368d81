package unnamed;

/**
 * The log of the app's update flow (its checks, prompts and downloads).
 */
public final class UpgradeLog {

    private UpgradeLog() {
    }

    public static void log(String msg) {
        AppLogger.log("realm", "emas_update", msg);
    }
}
