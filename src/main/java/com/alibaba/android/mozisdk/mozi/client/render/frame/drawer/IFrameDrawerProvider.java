package com.alibaba.android.mozisdk.mozi.client.render.frame.drawer;

/** Gives the drawer a frame is drawn with. */
public interface IFrameDrawerProvider {
}
