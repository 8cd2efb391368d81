package org.webrtc.mozi;

/** Draws a texture over a rectangle. Stand-in: nothing is drawn. */
public class GlRectDrawer implements RendererCommon.GlDrawer {
    public GlRectDrawer() {
    }
}
