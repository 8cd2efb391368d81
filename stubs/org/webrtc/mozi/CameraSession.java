// Stand-in for the WebRTC camera session (camera device): no frames are made.
package org.webrtc.mozi;

public interface CameraSession {
    enum FailureType { ERROR, DISCONNECTED }

    interface CreateSessionCallback {
        void onDone(CameraSession session);

        void onFailure(FailureType failureType, String error);
    }

    interface Events {
        void onCameraOpening();

        void onCameraError(CameraSession session, String error);

        void onCameraDisconnected(CameraSession session);

        void onCameraClosed(CameraSession session);
    }

    void stop();
}
