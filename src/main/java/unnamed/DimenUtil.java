package unnamed;

import android.content.Context;

/** Dimension conversions. */
public final class DimenUtil {

    private DimenUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return ActivityUtils2.dp2px(context, dp);
    }
}
