/*
 * Common view of a stream: its ids, origin and video type, whether it has audio, and its frame
 * size, with registration for frame and frame-size listeners.
 */
package com.alibaba.android.mozisdk.mozi.client;

import com.alibaba.android.mozisdk.conf.VideoFrameListener;

public interface RtcStream {
    void addFrameListener(VideoFrameListener listener);

    void addFrameSizeListener(FrameSizeListener listener);

    int getFrameHeight();

    int getFrameWidth();

    String getOrigin();

    String getStreamId();

    String getVideoType();

    boolean hasAudio();

    void removeFrameListener(VideoFrameListener listener);

    void removeFrameSizeListener(FrameSizeListener listener);

    /**
     * Receives a stream's frame width and height.
     */
    interface FrameSizeListener {
        void onFrameSize(int width, int height);
    }
}
