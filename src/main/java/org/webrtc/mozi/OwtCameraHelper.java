package org.webrtc.mozi;

/**
 * Camera helpers of the conference client.
 */
public class OwtCameraHelper {
    public static CameraEnumerationAndroid.FrameRateDelegate createFrameRateDelegate() {
        return new CameraEnumerationAndroid.FrameRateDelegate() {
        };
    }
}
