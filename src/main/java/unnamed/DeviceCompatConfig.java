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
}
