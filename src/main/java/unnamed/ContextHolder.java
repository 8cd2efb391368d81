package unnamed;

import android.content.Context;

/**
 * The application context, for code that outlives its screens.
 */
public final class ContextHolder {

    public static Context getAppContext() {
        return ResourceUtils4.getContext();
    }
}
