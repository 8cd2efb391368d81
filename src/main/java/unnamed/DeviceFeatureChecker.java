package unnamed;

import android.content.Context;

/**
 * What the device allows the meeting to do. No device is on a block list here.
 */
public class DeviceFeatureChecker {

    public static boolean isSupported(Context context) {
        return context != null;
    }
}
