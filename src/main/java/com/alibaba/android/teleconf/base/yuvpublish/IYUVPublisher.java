package com.alibaba.android.teleconf.base.yuvpublish;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.FrameSource;
import unnamed.YuvChannelConfig;

/** Publishes the frames of a source (a page, a document) to the meeting as a YUV stream. */
public interface IYUVPublisher {
    boolean isChannelEstablished();

    void init(IConfSession confSession);

    void setSource(FrameSource source, DDCallback<Object> callback);

    void setMute(boolean mute);

    void startPublish(YuvChannelConfig meta, String streamId, DDCallback<Object> callback);

    void stopPublish();

    void setFps(int fps);

    VideoResolution getResolution();
}
