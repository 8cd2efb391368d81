package org.webrtc.mozi;

/** What the renderers share: scaling types, renderer events, drawers and layout measuring. */
public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public interface GlDrawer {
    }

    public static class VideoLayoutMeasure {
    }
}
