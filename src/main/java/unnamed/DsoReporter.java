package unnamed;

/**
 * Counts what the dynamic-so clean-up did with each library file (deleted, failed, invalid).
 */
public final class DsoReporter {
    private DsoReporter() {
    }

    public static void report(String fileName, String result) {
        TrackerManager.getInstance().commitCountEvent("dso", "clean_up_" + result, 1);
        DsoUtils.log("[DsoReport] ", fileName, " ", result);
    }
}
