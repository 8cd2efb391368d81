package com.alibaba.android.mozisdk.mozi.client;

import owt.base.MediaConstraints;
import owt.base.VideoCapturer;

public interface McsStreamFactory {

    /**
     * 创建本地流
     *
     * @param videoSource     视频源
     * @param audioConstraint 音频限制
     * @return 创建 {@link MoziLocalStream}
     */
    MoziLocalStream createLocalStream(VideoCapturer videoSource, MediaConstraints.AudioTrackConstraints audioConstraint);

}
