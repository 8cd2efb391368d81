package unnamed;

import android.content.Context;

/**
 * The application context, for callers that take it statically.
 */
public final class AppContextHolder2 {
    private AppContextHolder2() {
    }

    public static Context getContext() {
        return AppContextHolder3.getInstance().getContext();
    }

    public static Context getAppContext() {
        return AppContextHolder3.getInstance().getAppContext();
    }
}
