package com.alibaba.android.mozisdk.conf;

/** Told of each video frame of a stream. */
public interface VideoFrameListener {
    void onFrame(Frame frame);
}
