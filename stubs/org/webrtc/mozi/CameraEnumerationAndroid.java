// Stand-in for the WebRTC camera format enumeration (camera device): keeps the frame-rate delegate.
package org.webrtc.mozi;

public class CameraEnumerationAndroid {
    public interface FrameRateDelegate {
    }

    static FrameRateDelegate frameRateDelegate;

    public static void setFrameRateDelegate(FrameRateDelegate delegate) {
        frameRateDelegate = delegate;
    }
}
