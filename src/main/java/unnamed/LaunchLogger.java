package unnamed;

/** Log lines of the launch framework, through the logger set in LaunchRegistry. */
public final class LaunchLogger {
    private LaunchLogger() {
    }

    public static void log(String tag, String msg) {
        LaunchRegistry.getLogger().i(tag, msg);
    }
}
