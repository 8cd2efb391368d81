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

    /**
     * Whether a guide bubble's dismiss counts as a cancel: for systems that dismiss popups on their
     * own (not by a button); none is known here.
     */
    public static boolean shouldNotifyCancelOnDismiss() {
        return false;
    }

    /** Emotion skins need Android 7 or later. */
    public static boolean isMultiSkinSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
    }

    /** Whether the process may end itself when its memory runs out; a device switch, off here. */
    public static boolean isKillSelfEnabled() {
        return false;
    }
}
