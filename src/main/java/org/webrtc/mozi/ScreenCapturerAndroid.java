package org.webrtc.mozi;

/** Captures the screen through a MediaProjection. Stand-in: no frames are captured. */
public class ScreenCapturerAndroid {
    public interface MediaProjectionStopInterceptor {
    }
}
