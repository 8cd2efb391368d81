package unnamed;

import android.os.Build;

/**
 * Device-specific fixes and whether they apply here.
 */
public class DeviceCompatConfig {

    /** The broadcast-registration ANR fix applies to Huawei devices. */
    public static boolean isHwBroadcastAnrFixEnabled() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Emotion skins need Android 7 or later. */
    public static boolean isMultiSkinSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
    }
}
