package unnamed;

import android.content.Context;

/**
 * Holds the application-wide state: the context and the launch.
 */
public class AppContextHolder3 {
    private static final AppContextHolder3 INSTANCE = new AppContextHolder3();

    public Context context;
    public LaunchInfo launchInfo;

    public static AppContextHolder3 getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
