package com.alibaba.android.mozisdk.mozi.client.render.frame.drawer;

import android.graphics.Matrix;

import unnamed.RefCountedVideoFrame;

/** Draws one stream's frames into its place on a bundle's surface. */
public interface IFrameDrawer {
    void drawFrame(RefCountedVideoFrame frame, FrameGlDrawer frameGlDrawer, Matrix drawMatrix, int frameX, int frameY,
            int frameWidth, int frameHeight, boolean mirror);

    void release();
}
