package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

/**
 * Screen helpers.
 */
public final class UiUtils {

    public static boolean isActivityValid(Activity activity) {
        return ActivityUtils2.isActivityAlive(activity);
    }

    public static int dpToPx(Context context, float dp) {
        return ActivityUtils2.dpToPx(context, dp);
    }

    /** sp to px for the context's density and font scale. */
    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
