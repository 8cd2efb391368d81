package com.alibaba.android.mozisdk.conf.biz;

import com.alibaba.android.mozisdk.mozi.client.AudioSwitchStrategy;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;

/** What the business of a conference decides for the SDK. */
public interface ConfBizDelegate {
    boolean isMicDefaultOpen();

    boolean isCameraDefaultOpen();

    boolean isCameraEnabled();

    boolean isPreAudioPlay(boolean isCloudCallInitApi);

    boolean isPublishMediaParallel();

    boolean isRepublishEnabled();

    ForwardMode getAudioForward();

    boolean isNeedMediaReadyBeforeRunning();

    boolean isPreSubscribe();

    boolean isPrePublish();

    boolean isJoinAppAfterStreamReady();

    AudioSwitchStrategy getAudioSwitchStrategy();

    boolean checkBizType(String bizType);

    boolean isJoinMcsWhenIncomingConf();

    boolean isForceCloseConfWhenTerminate();

    boolean isSwitchToRunningOnReceiveCsrc(boolean isFirstInitStreamApi);

    boolean isSupportMultiProcess();

    boolean isAudioVolumeMonitorEnabled();
}
