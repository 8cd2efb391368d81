package com.alibaba.android.scan.camera;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.alipay.camera.base.AntCamera;

import java.io.IOException;

/**
 * Opens the back camera for a scan page, runs its preview on the page's surface, keeps it focused
 * (where the device can focus) and switches the torch.
 */
public class CameraManager {

    private final Activity activity;
    public AntCamera camera;
    public long autoFocusInterval = 2000;
    public AutoFocusManager.OnAutoFocusListener autoFocusListener;
    private AutoFocusManager autoFocusManager;
    private boolean previewing;

    public CameraManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /** Opens the camera, if not yet open, and shows its preview on the holder's surface. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = AntCamera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
                autoFocusManager = new AutoFocusManager(camera, autoFocusInterval, autoFocusListener);
                autoFocusManager.start();
            }
        }
    }

    public synchronized void stopPreview() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }
}
