/*
 * Holds one camera frame set: color, depth and infrared buffers with their sizes and frame modes,
 * plus the preview size and a mirror flag, all as package-visible fields that other code reads and
 * writes directly.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CameraData {
    /**
     * Fills only the color frame and the preview size; depth and infrared are marked absent with
     * null buffers, zero sizes and mode -1, and mirroring is off.
     */
    public CameraData(ByteBuffer colorFrameBuffer, int colorFrameWidth, int colorFrameHeight, int previewWidth, int previewHeight) {
        this.colorBuffer = colorFrameBuffer;
        this.colorWidth = colorFrameWidth;
        this.colorHeight = colorFrameHeight;
        this.colorFrameMode = 0;
        this.depthBuffer = null;
        this.depthWidth = 0;
        this.depthHeight = 0;
        this.depthFrameMode = -1;
        this.infraredBuffer = null;
        this.infraredWidth = 0;
        this.infraredHeight = 0;
        this.infraredFrameMode = -1;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.mirror = false;
    }

    /**
     * Leaves every field at its Java default, so the depth and infrared modes are 0 here, not -1.
     */
    public CameraData() {

    }

    public String toString() {
        return "CameraData{, mColorWidth=" + this.colorWidth + ", mColorHeight=" + this.colorHeight + ", mColorFrameMode=0, mDepthWidth=0, mDepthHeight=0, mPreviewWidth=" + this.previewWidth + ", mPreviewHeight=" + this.previewHeight + ", mMirror=false}";
    }

    ByteBuffer colorBuffer;
    int colorFrameMode;
    int colorHeight;
    int colorWidth;
    ByteBuffer depthBuffer;
    int depthFrameMode;
    int depthHeight;
    int depthWidth;
    ByteBuffer infraredBuffer;
    int infraredFrameMode;
    int infraredHeight;
    int infraredWidth;
    boolean mirror;
    int previewHeight;
    int previewWidth;
}
