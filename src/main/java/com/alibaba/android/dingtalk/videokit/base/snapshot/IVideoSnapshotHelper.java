package com.alibaba.android.dingtalk.videokit.base.snapshot;

import android.graphics.Bitmap;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

/** Takes a picture of the frame a player shows. */
public interface IVideoSnapshotHelper {
    /** The frame now, or null when the player shows none. */
    Bitmap snapshot(IVideoKit videoKit);

    void release();
}
