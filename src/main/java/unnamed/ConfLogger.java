package unnamed;

/** Info log of the meeting screens, written to the meetings module log. */
public final class ConfLogger {

    private ConfLogger() {
    }

    public static void info(String tag, String message) {
        TeleConfLogger.log("mozi_conf", tag, message);
    }
}
