package org.webrtc.mozi;

/** Told of each camera preview frame. */
public interface OnCameraPreviewFrameListener {
    void onPreviewFrame(owt.base.PreviewFrame frame);
}
