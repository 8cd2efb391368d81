/*
 * Static helpers for orientation: the screen rotation in degrees from the default display, the
 * mounting orientation of camera 0, and angle wrapping.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import owt.base.log.OwtLog;

public final class DeviceOrientationUtil {

    /**
     * Filled on the first call that finds a WindowManager and reused afterwards, whatever context
     * later calls pass.
     */
    private static Display defaultDisplay;

    public static int getDisplayRotationDegrees(Context context) {
        int rotation;
        if (defaultDisplay != null) {
            rotation = defaultDisplay.getRotation();
        } else if (context == null) {
            return 0;
        } else {
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(
                    Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return 0;
            } else {
                defaultDisplay = windowManager.getDefaultDisplay();
                rotation = defaultDisplay.getRotation();
            }
        }

        // getRotation() gives 0 to 3 quarter turns, so 1 becomes 90 and 3 becomes 270.
        return rotation * 90;
    }

    public static int getCameraOrientation() {
        int orientation = -1;
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras > 0) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, cameraInfo);
                orientation = cameraInfo.orientation;
            }
        } catch (Throwable t) {
            OwtLog.e("DeviceUtil", "failed to get camera orientation: " + t.getMessage());
        }
        // -1 when no camera exists or the query threw.
        return orientation;
    }

    public static boolean isCameraRotated(Context context) {
        if (context == null) {
            return true;
        } else {
            int cameraOrientation = getCameraOrientation();
            // The -1 failure value also counts as rotated, as does a null context.
            return cameraOrientation != 0 && cameraOrientation != 180;
        }
    }

    public static int normalizeAngle(int angle) {
        // For inputs from -360 upward the result lies in 0..359: -90 gives 270 and 450 gives 90.
        return ((angle + 360) % 360);
    }
}
