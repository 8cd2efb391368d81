package unnamed;

/** The live module's start: reads whether the live feature is on for this run, then starts once. */
public final class LiveStartupHelper {
    private static boolean started;

    private LiveStartupHelper() {
    }

    public static void init() {
        LiveFeatureFlags.enabled = LiveGrayUtils.isLiveEnabled(false);
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        LogHelper.logLive("LiveStartupHelper-start: enabled=", LiveFeatureFlags.enabled);
    }
}
