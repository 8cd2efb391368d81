package org.webrtc.mozi;

/** Captures the screen through a MediaProjection. Stand-in: no frames are captured. */
public class ScreenCapturerAndroid {
    public interface MediaProjectionStopInterceptor {
        /** Asked before a projection handed in by the caller is stopped; true keeps it running. */
        boolean onMediaProjectionNeedStop(android.media.projection.MediaProjection projection);
    }
}
