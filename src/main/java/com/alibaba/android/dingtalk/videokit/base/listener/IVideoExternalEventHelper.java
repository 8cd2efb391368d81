package com.alibaba.android.dingtalk.videokit.base.listener;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

/** Watches what happens around a video kit's playing and tells its callback. */
public interface IVideoExternalEventHelper {
    void setVideoKit(IVideoKit videoKit);

    void release();
}
