package org.webrtc.mozi;

/**
 * The camera a session event is about.
 */
public class CameraSessionData {
    public final String cameraName;
    public final boolean frontFacing;

    public CameraSessionData(String cameraName, boolean frontFacing) {
        this.cameraName = cameraName;
        this.frontFacing = frontFacing;
    }
}
