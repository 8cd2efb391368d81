package unnamed;

/**
 * The server environment the program talks to: production unless a debug build switches it.
 */
public final class AppEnvironment {
    public static final int prodEnv = 0;
    public static final int testEnv = 1;

    public static int currentEnv = prodEnv;

    private AppEnvironment() {
    }

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public android.content.Context getContext() {
        return AppContextHolder3.getInstance().getContext();
    }
}
