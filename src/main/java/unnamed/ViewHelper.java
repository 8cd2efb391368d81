package unnamed;

import android.app.Activity;
import android.view.View;

/** View helpers of the mail screens. */
public class ViewHelper {

    /** Whether the screen is gone or going: callbacks that come late touch nothing then. */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
