/*
 * Receives each dispatched bundle, or a signal when the snapshot held no frames.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

public interface McsVideoFrameBundleSink {
    void onMcsFrameBundle(McsVideoFrameBundle bundle);
    void onMcsFrameEmpty();
}
