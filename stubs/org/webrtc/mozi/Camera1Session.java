// Stand-in for the WebRTC Camera1 session (camera device): holds the opened camera, makes no frames.
package org.webrtc.mozi;

import android.hardware.Camera;

public class Camera1Session implements CameraSession {
    private Camera camera;
    private int extraDeviceRotation;
    private int windowRotation;

    Camera1Session(Camera camera) {
        this.camera = camera;
    }

    Camera getCamera() {
        return camera;
    }

    public void setExtraDeviceRotation(int rotation) {
        extraDeviceRotation = rotation;
    }

    public void setWindowRotation(int rotation) {
        windowRotation = rotation;
    }

    @Override
    public void stop() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
