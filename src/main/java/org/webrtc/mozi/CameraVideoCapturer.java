package org.webrtc.mozi;

/** A camera capturer of the media engine. */
public interface CameraVideoCapturer {
    interface CameraEventsHandler {
    }

    interface CameraSwitchHandler {
    }
}
