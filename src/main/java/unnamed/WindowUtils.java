package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** The window of a screen. */
public final class WindowUtils {

    private WindowUtils() {
    }

    public static boolean isFullScreen(Activity activity) {
        return activity != null && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
