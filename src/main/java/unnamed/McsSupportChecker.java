package unnamed;

import android.os.Build;

/** Whether this device can run the MCS media engine (its native engine needs Android 5.0 on). */
public final class McsSupportChecker {
    private McsSupportChecker() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
