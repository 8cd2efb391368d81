package unnamed;

/**
 * The states of a live replay being turned into minutes: 0 and 1 while converting, 2 when it ended
 * without minutes, 3 when the minutes are ready.
 */
public final class ConvertStatusUtils {

    private ConvertStatusUtils() {
    }

    public static boolean isProcessingStatus(Integer status) {
        return status != null && (status == 0 || status == 1);
    }

    public static boolean isFinishedStatus(Integer status) {
        return status != null && status == 2;
    }
}
