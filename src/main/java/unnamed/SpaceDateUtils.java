package unnamed;

/**
 * Dates as the space's pages show them.
 */
public final class SpaceDateUtils {

    private SpaceDateUtils() {
    }

    /** The day of the time, "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return DateUtils2.formatDate(millis);
    }
}
