package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The activity behind a context.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** The activity the (wrapped) context belongs to; null for none. */
    public static Activity getActivityContext(Context context) {
        return ActivityUtils2.getActivity(context);
    }
}
