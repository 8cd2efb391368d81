// Stand-in for the WebRTC Camera1 enumerator (camera device): names the cameras android.hardware.Camera reports.
package org.webrtc.mozi;

import android.hardware.Camera;

public class Camera1Enumerator implements CameraEnumerator {
    private static boolean fixGetCameraNumberAnr;
    private final boolean captureToTexture;

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    public static void setFixGetCameraNumberAnr(boolean fix) {
        fixGetCameraNumberAnr = fix;
    }

    @Override
    public String[] getDeviceNames() {
        int count = Camera.getNumberOfCameras();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = "Camera " + i;
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        int index = Integer.parseInt(deviceName.substring(deviceName.lastIndexOf(' ') + 1));
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    static int indexOf(String deviceName, boolean front) {
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }
}
