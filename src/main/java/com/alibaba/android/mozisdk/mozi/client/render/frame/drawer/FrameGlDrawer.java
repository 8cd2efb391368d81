package com.alibaba.android.mozisdk.mozi.client.render.frame.drawer;

import org.webrtc.mozi.GlRectDrawer;

/** Draws the frames of a bundle onto one surface: each texture into its own place, mirrored on request. */
public class FrameGlDrawer extends GlRectDrawer {
    /** Flips texture coordinates horizontally (x becomes 1 - x). */
    private static final float[] HORIZONTAL_FLIP = {-1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1};

    public void drawTexture(int textureId, float[] texMatrix, int x, int y, int width, int height, boolean mirror) {
        float[] matrix = texMatrix;
        if (mirror) {
            matrix = new float[16];
            android.opengl.Matrix.multiplyMM(matrix, 0, texMatrix, 0, HORIZONTAL_FLIP, 0);
        }
        drawRgb(textureId, matrix, width, height, x, y, width, height);
    }
}
