// Stands in for the maker's camera SDK wrapper (com.alipay.camera.base.AntCamera): here it hands
// each call on to the platform camera, which Robolectric's shadow plays on the host.
package com.alipay.camera.base;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class AntCamera {
    private final Camera camera;

    private AntCamera(Camera camera) {
        this.camera = camera;
    }

    /** Opens the back camera; null when the device has none. */
    public static AntCamera open() {
        Camera camera = Camera.open();
        return camera == null ? null : new AntCamera(camera);
    }

    public Camera.Parameters getParameters() {
        return camera.getParameters();
    }

    public void setParameters(Camera.Parameters parameters) {
        camera.setParameters(parameters);
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void stopPreview() {
        camera.stopPreview();
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        camera.setPreviewCallback(callback);
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        camera.autoFocus(callback);
    }

    public void cancelAutoFocus() {
        camera.cancelAutoFocus();
    }

    public void release() {
        camera.release();
    }
}
