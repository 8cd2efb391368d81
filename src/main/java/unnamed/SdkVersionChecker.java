package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * The system version whose rules the program runs under: the device's, but no newer than the one
 * the program targets.
 */
public final class SdkVersionChecker {

    private SdkVersionChecker() {
    }

    public static int getSdkVersion(Context context) {
        int target = context == null ? Build.VERSION.SDK_INT : context.getApplicationInfo().targetSdkVersion;
        return Math.min(Build.VERSION.SDK_INT, target);
    }
}
