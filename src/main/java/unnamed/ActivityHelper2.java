package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The activity behind a view's context.
 */
public final class ActivityHelper2 {

    private ActivityHelper2() {
    }

    public static Activity toActivity(Context context) {
        return ActivityUtils2.getActivity(context);
    }

    public static Activity get(Context context) {
        return ActivityUtils2.getActivity(context);
    }

    public static Activity getActivity(Context context) {
        return ActivityUtils2.getActivity(context);
    }
}
