package unnamed;

import android.content.Context;

/**
 * Screen sizes and density conversions.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return ActivityUtils2.getScreenWidth(context);
    }

    public static int dp2px(Context context, float dp) {
        return ActivityUtils.dp2px(context, dp);
    }
}
