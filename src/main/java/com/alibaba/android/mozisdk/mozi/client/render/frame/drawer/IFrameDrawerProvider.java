package com.alibaba.android.mozisdk.mozi.client.render.frame.drawer;

/** Gives the drawer a frame is drawn with. */
public interface IFrameDrawerProvider {
    FrameGlDrawer getFrameGlDrawer();

    /** The drawer of the stream the tag names, made on first use. */
    IFrameDrawer getFrameDrawer(String tag);
}
