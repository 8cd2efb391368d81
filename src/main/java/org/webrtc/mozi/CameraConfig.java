package org.webrtc.mozi;

/**
 * Switches a camera capturer is built with.
 */
public class CameraConfig {
    public boolean isFixCameraNumberAnr;
    public boolean isFixSwitchCamera;
    public boolean isOptPublishResolution;
}
