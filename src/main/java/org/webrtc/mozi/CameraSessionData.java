package org.webrtc.mozi;

/**
 * The camera a session event is about, and the sizes and rates it was asked for, opened with and
 * offers (as text, for the open report).
 */
public class CameraSessionData {
    public final String cameraName;
    public final boolean frontFacing;
    private String targetResolution = "";
    private String targetFps = "";
    private String actualResolution = "";
    private String actualFps = "";
    private String supportSize = "";
    private String supportRange = "";

    public CameraSessionData(String cameraName, boolean frontFacing) {
        this.cameraName = cameraName;
        this.frontFacing = frontFacing;
    }

    /** The size and rate the capture asked for, and those the camera opened with and offers. */
    public CameraSessionData(String cameraName, boolean frontFacing, int targetWidth, int targetHeight, int targetFps,
                             String actualResolution, String actualFps, String supportSize, String supportRange) {
        this(cameraName, frontFacing);
        this.targetResolution = targetWidth + "x" + targetHeight;
        this.targetFps = String.valueOf(targetFps);
        this.actualResolution = actualResolution;
        this.actualFps = actualFps;
        this.supportSize = supportSize;
        this.supportRange = supportRange;
    }

    public String getTargetResolution() {
        return targetResolution;
    }

    public String getTargetFps() {
        return targetFps;
    }

    public String getActualResolution() {
        return actualResolution;
    }

    public String getActualFps() {
        return actualFps;
    }

    public String getSupportSize() {
        return supportSize;
    }

    public String getSupportRange() {
        return supportRange;
    }
}
