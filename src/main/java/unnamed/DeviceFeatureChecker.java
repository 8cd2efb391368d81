package unnamed;

import android.content.Context;

/**
 * What the device allows the meeting to do. No device is on a block list here.
 */
public class DeviceFeatureChecker {

    public static boolean isSupported(Context context) {
        return context != null;
    }

    /** Whether the program may draw over other apps (the caller cards). */
    public static boolean canDrawOverlays(Context context) {
        return android.os.Build.VERSION.SDK_INT < 23 || android.provider.Settings.canDrawOverlays(context);
    }
}
