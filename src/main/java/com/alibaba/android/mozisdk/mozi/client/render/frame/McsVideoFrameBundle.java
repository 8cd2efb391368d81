/*
 * A list of ref-counted frames shared by several consumers, with a counter starting at the number
 * of consumers. Each consumer calls release once, and the call that brings the counter to zero
 * runs the callback.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.RefCountedVideoFrame;

public final class McsVideoFrameBundle {
    public final List<RefCountedVideoFrame> frames;
    final AtomicInteger refCount;
    final OnReleasedCallback releaseCallback;

    public McsVideoFrameBundle(List<RefCountedVideoFrame> frames, int refCount, OnReleasedCallback releaseCallback) {
        this.frames = frames;
        this.refCount = new AtomicInteger(refCount);
        this.releaseCallback = releaseCallback;
    }

    /**
     * True if any frame has not yet been released; an empty list gives false.
     */
    public final boolean hasPendingFrame() {
        for (RefCountedVideoFrame frame : frames) {
            if (!frame.released.get()) {
                return true;
            }
        }
        return false;
    }

    public final void release() {
        // With a count of 2, the first release leaves 1, and the second reaches 0 and fires the
        // callback; further calls go negative and never fire again.
        int actualRefCount = refCount.decrementAndGet();
        if (actualRefCount == 0) {
            releaseCallback.onReleased(this);
        }
    }

    interface OnReleasedCallback {
        void onReleased(McsVideoFrameBundle frame);
    }
}
