package org.webrtc.mozi;

/** A camera capturer of the media engine. */
public interface CameraVideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(CameraSessionData data, String error);

        void onCameraDisconnected(CameraSessionData data);

        void onCameraFreezed(String error);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable(CameraSessionData data);

        void onCameraClosed();
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String error);
    }
}
