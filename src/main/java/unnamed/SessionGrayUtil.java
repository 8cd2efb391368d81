package unnamed;

/**
 * The session list's switches.
 */
public final class SessionGrayUtil {
    private SessionGrayUtil() {
    }

    /**
     * Whether the person turned the efficient mode of the chat list on. No page of the program
     * turns it on (its switch page is in no file), so it is off.
     */
    public static boolean isEfficientModeOpen() {
        return false;
    }
}
