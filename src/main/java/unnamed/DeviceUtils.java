package unnamed;

import android.content.Context;

/** Screen helpers of the live screens. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Status bar height in px, or 0 when it cannot be found. */
    public static int getStatusBarHeight(Context context) {
        return ActivityUtils.getStatusBarHeight(context);
    }
}
