package unnamed;

/**
 * The server environment the program talks to: production unless a debug build switches it.
 */
public final class AppEnvironment {
    public static final int prodEnv = 0;
    public static final int testEnv = 1;

    public static int currentEnv = prodEnv;
    /** The environments by the names the Flutter side counts them in; no build switches to pre-release. */
    public static final int ENV_ONLINE = prodEnv;
    public static final int ENV_DAILY = testEnv;
    public static final int ENV_PRE = 2;
    /** Whether this is a debug build: the runtime then writes its own messages into pages' consoles. */
    public static boolean debug;

    private AppEnvironment() {
    }

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public android.content.Context getContext() {
        return AppContextHolder3.getInstance().getContext();
    }

    /** Whether this is the maker's internal build, whose pages may call every JS API; the program is not. */
    public static boolean isInternal;
}
