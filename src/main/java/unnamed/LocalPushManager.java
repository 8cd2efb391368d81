package unnamed;

/**
 * Local pushes: the notices the program raises for itself (kept in "local_push"), served once
 * started after the launch.
 */
public class LocalPushManager {
    private static final LocalPushManager INSTANCE = new LocalPushManager();
    private volatile boolean started;

    public static LocalPushManager getInstance() {
        return INSTANCE;
    }

    /** Starts serving local pushes; a second start does nothing. */
    public void start() {
        started = true;
    }
}
