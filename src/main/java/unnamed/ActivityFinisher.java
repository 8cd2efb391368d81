package unnamed;

import android.app.Activity;

/** Finishes a screen together with its task. */
public final class ActivityFinisher {

    private ActivityFinisher() {
    }

    public static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finishAndRemoveTask();
        }
    }
}
