package com.alibaba.android.mozisdk.mozi.client.publish;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.mozi.client.MoziLocalStream;

/** Where a published stream gets its media. */
public interface PublishSource {
    String getStreamType();

    MoziLocalStream createStream();

    VideoConfig getVideoConfig();

    void applyPublishConfig(PublishConfig publishConfig2);
}
