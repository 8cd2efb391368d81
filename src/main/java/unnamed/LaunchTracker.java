package unnamed;

/** The stages the program's start passes (sign-in among them), each written to the log once reached. */
public final class LaunchTracker {
    public static final String STAGE_LOGIN = "login";
    private static final LaunchTracker INSTANCE = new LaunchTracker();

    public static LaunchTracker getInstance() {
        return INSTANCE;
    }

    public void markStage(String stage) {
        AppLogger.log("launch", "LaunchTracker", stage + " at " + System.currentTimeMillis());
    }
}
