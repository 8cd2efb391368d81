package unnamed;

import android.content.Context;

/** The smart-watch companion SDK: keeps the application context it is started with. */
public final class WatchManager {
    private static Context sContext;

    private WatchManager() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
