package org.webrtc.mozi;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each camera event on to every handler added, in the order they were added.
 */
public class CameraEventsDispatcher implements CameraVideoCapturer.CameraEventsHandler {
    private final CopyOnWriteArrayList<CameraVideoCapturer.CameraEventsHandler> handlers = new CopyOnWriteArrayList<>();

    public void addHandler(CameraVideoCapturer.CameraEventsHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    @Override
    public void onCameraError(CameraSessionData data, String error) {
        for (CameraVideoCapturer.CameraEventsHandler h : handlers) h.onCameraError(data, error);
    }

    @Override
    public void onCameraDisconnected(CameraSessionData data) {
        for (CameraVideoCapturer.CameraEventsHandler h : handlers) h.onCameraDisconnected(data);
    }

    @Override
    public void onCameraFreezed(String error) {
        for (CameraVideoCapturer.CameraEventsHandler h : handlers) h.onCameraFreezed(error);
    }

    @Override
    public void onCameraOpening(String cameraName) {
        for (CameraVideoCapturer.CameraEventsHandler h : handlers) h.onCameraOpening(cameraName);
    }

    @Override
    public void onFirstFrameAvailable(CameraSessionData data) {
        for (CameraVideoCapturer.CameraEventsHandler h : handlers) h.onFirstFrameAvailable(data);
    }

    @Override
    public void onCameraClosed() {
        for (CameraVideoCapturer.CameraEventsHandler h : handlers) h.onCameraClosed();
    }
}
