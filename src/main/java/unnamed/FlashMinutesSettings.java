package unnamed;

/**
 * Switches of the minutes module.
 */
public final class FlashMinutesSettings {

    private FlashMinutesSettings() {
    }

    /** The minutes list opens the native portal page (mine and shared records) rather than the web list. */
    public static boolean isSupportNewOfflinePage() {
        return true;
    }
}
