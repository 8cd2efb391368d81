package unnamed;

/**
 * Logs what the dynamic-so clean-up did with each library file (success, failed, invalid).
 */
public final class DsoReporter {
    private DsoReporter() {
    }

    public static void report(String fileName, String result) {
        DsoUtils.log("[DsoReport] ", fileName, " ", result);
    }
}
