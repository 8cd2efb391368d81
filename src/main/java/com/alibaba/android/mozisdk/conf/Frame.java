package com.alibaba.android.mozisdk.conf;

/** A video frame as listeners see it: its size and rotation. */
public interface Frame {
    int getWidth();

    int getHeight();

    int getRotation();

    /** The source (SSRC) of the RTP stream the frame came in. */
    long getSsrc();

    boolean isKeyframe();
}
