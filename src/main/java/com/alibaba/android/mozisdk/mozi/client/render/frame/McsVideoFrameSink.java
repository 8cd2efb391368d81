/*
 * Receives one ref-counted frame to render, together with a drawer provider to draw it.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import com.alibaba.android.mozisdk.mozi.client.render.frame.drawer.IFrameDrawerProvider;

import unnamed.RefCountedVideoFrame;

public interface McsVideoFrameSink {
    void onRenderFrame(RefCountedVideoFrame refCountFrame, IFrameDrawerProvider drawerProvider);
}
