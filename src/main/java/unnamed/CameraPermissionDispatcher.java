package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.PermissionChecker;

import com.taobao.ma.ui.recognition.RecognizeCardFragmentV2;

/**
 * The permission dispatcher of the card recognition page: its camera methods run at once when the
 * camera permission is granted, else after the person grants it.
 */
public final class CameraPermissionDispatcher {
    private static final int REQUEST_INIT_CAMERA_MANAGER = 10;
    private static final int REQUEST_TOGGLE_FLASH = 11;
    private static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};

    private CameraPermissionDispatcher() {
    }

    public static void initCameraManagerWithPermissionCheck(RecognizeCardFragmentV2 target) {
        if (granted(target)) {
            target.initCameraManager();
        } else {
            target.requestPermissions(PERMISSION_CAMERA, REQUEST_INIT_CAMERA_MANAGER);
        }
    }

    public static void toggleFlashWithPermissionCheck(RecognizeCardFragmentV2 target) {
        if (granted(target)) {
            target.toggleFlash();
        } else {
            target.requestPermissions(PERMISSION_CAMERA, REQUEST_TOGGLE_FLASH);
        }
    }

    public static void onRequestPermissionsResult(RecognizeCardFragmentV2 target, int requestCode, int[] grantResults) {
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == REQUEST_INIT_CAMERA_MANAGER) {
            target.initCameraManager();
        } else if (requestCode == REQUEST_TOGGLE_FLASH) {
            target.toggleFlash();
        }
    }

    private static boolean granted(RecognizeCardFragmentV2 target) {
        return PermissionChecker.checkSelfPermission(target.getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
