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
        void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight);

        void drawRgb(int textureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight);

        void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight);

        void release();
    }

    /** The 4x4 column-major GL matrix of an android.graphics.Matrix (a 2D affine transform). */
    public static float[] convertMatrixFromAndroidGraphicsMatrix(android.graphics.Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return new float[]{
                values[0], values[3], 0, values[6],
                values[1], values[4], 0, values[7],
                0, 0, 1, 0,
                values[2], values[5], 0, values[8]};
    }

    /** The android.graphics.Matrix of a 4x4 column-major GL matrix (its 2D affine part). */
    public static android.graphics.Matrix convertMatrixToAndroidGraphicsMatrix(float[] matrix4x4) {
        float[] values = {
                matrix4x4[0], matrix4x4[4], matrix4x4[12],
                matrix4x4[1], matrix4x4[5], matrix4x4[13],
                matrix4x4[3], matrix4x4[7], matrix4x4[15]};
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setValues(values);
        return matrix;
    }

    /** The size a view takes for a frame: fit shows all of it, fill covers the view. */
    public static class VideoLayoutMeasure {
        private ScalingType matchOrientation = ScalingType.SCALE_ASPECT_BALANCED;
        private ScalingType mismatchOrientation = ScalingType.SCALE_ASPECT_BALANCED;

        public void setScalingType(ScalingType scalingType) {
            this.matchOrientation = scalingType;
            this.mismatchOrientation = scalingType;
        }

        public void setScalingType(ScalingType matchOrientation, ScalingType mismatchOrientation,
                                   ScalingType fullscreenMatch, ScalingType fullscreenMismatch) {
            this.matchOrientation = matchOrientation;
            this.mismatchOrientation = mismatchOrientation;
        }

        public android.graphics.Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
            int maxWidth = android.view.View.getDefaultSize(Integer.MAX_VALUE, widthSpec);
            int maxHeight = android.view.View.getDefaultSize(Integer.MAX_VALUE, heightSpec);
            if (frameWidth == 0 || frameHeight == 0 || maxWidth == 0 || maxHeight == 0) {
                return new android.graphics.Point(maxWidth, maxHeight);
            }
            float frameAspect = frameWidth / (float) frameHeight;
            float displayAspect = maxWidth / (float) maxHeight;
            ScalingType type = (frameAspect > 1f) == (displayAspect > 1f) ? matchOrientation : mismatchOrientation;
            android.graphics.Point size = new android.graphics.Point(maxWidth, maxHeight);
            if (type == ScalingType.SCALE_ASPECT_FIT) {
                if (frameAspect > displayAspect) {
                    size.y = Math.round(maxWidth / frameAspect);
                } else {
                    size.x = Math.round(maxHeight * frameAspect);
                }
            }
            if (android.view.View.MeasureSpec.getMode(widthSpec) == android.view.View.MeasureSpec.EXACTLY) {
                size.x = maxWidth;
            }
            if (android.view.View.MeasureSpec.getMode(heightSpec) == android.view.View.MeasureSpec.EXACTLY) {
                size.y = maxHeight;
            }
            return size;
        }
    }
}
