package org.webrtc.mozi;

/** Draws a texture over a rectangle. Stand-in: nothing is drawn. */
public class GlRectDrawer implements RendererCommon.GlDrawer {
    public int drawnFrames;

    public GlRectDrawer() {
    }

    @Override
    public void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
        drawnFrames++;
    }

    @Override
    public void drawRgb(int textureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
        drawnFrames++;
    }

    @Override
    public void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
        drawnFrames++;
    }

    @Override
    public void release() {
    }
}
