package unnamed;

/**
 * Counts what the photo picker sent into a chat.
 */
public final class PhotoStatistics {
    private PhotoStatistics() {
    }

    /** total items were picked, photos of them photos. */
    public static void report(int total, int photos) {
        AppLogger.log("im", "PhotoStatistics", "picked " + total + ", photos " + photos);
    }
}
