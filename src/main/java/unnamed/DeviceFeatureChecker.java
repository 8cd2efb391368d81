package unnamed;

import android.content.Context;

/**
 * What the device allows the meeting to do. No device is on a block list here.
 */
public class DeviceFeatureChecker {

    public static boolean isSupported(Context context) {
        return context != null;
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the program may draw over other apps (the caller cards). */
    public static boolean canDrawOverlays(Context context) {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || android.provider.Settings.canDrawOverlays(context);
    }
}
