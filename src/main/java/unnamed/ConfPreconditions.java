package unnamed;

/** Reports a broken expectation of the meeting screens to the log without stopping the meeting. */
public final class ConfPreconditions {

    private ConfPreconditions() {
    }

    public static void check(boolean expression, String message) {
        if (!expression) {
            TeleConfLogger.log("mozi_conf", "ConfPreconditions", "check failed: " + message);
        }
    }
}
