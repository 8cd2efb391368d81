/*
 * Conference policy for the "audio_talk" business type, built on the base delegate. Unlike the
 * base, it turns on parallel publishing, republishing, pre-subscribe, pre-publish, waiting for
 * media and joining after streams are ready, for any engine type. It keeps the camera off by
 * default and turns off multi-process support.
 */
package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.mozi.client.AudioSwitchStrategy;

public class AudioTalkDelegate extends BaseConfBizDelegate {

    public AudioTalkDelegate(EngineType engineType, SessionConfig config) {
        super(engineType, config);
    }

    @Override public boolean isCameraDefaultOpen() {
        return false;
    }

    @Override public boolean isPublishMediaParallel() {
        return true;
    }

    @Override
    public boolean isRepublishEnabled() {
        return true;
    }

    @Override
    public boolean isNeedMediaReadyBeforeRunning() {
        return true;
    }

    @Override
    public boolean isPreSubscribe() {
        return true;
    }

    @Override
    public boolean isPrePublish() {
        return true;
    }

    @Override
    public boolean isJoinAppAfterStreamReady() {
        return true;
    }

    @Override
    public boolean isSwitchToRunningOnReceiveCsrc(boolean isFirstInitStreamApi) {
        return false;
    }

    @Override
    public boolean checkBizType(String bizType) {
        return "audio_talk".equals(bizType);
    }

    @Override
    public boolean isAudioVolumeMonitorEnabled() {
        // Reads the engine-wide config from the engine singleton rather than this session's
        // config, so every audio talk session gets the same answer.
        return ConfEngine.Holder.getInstance().getEngineConfig().isAudioVolumeMonitorEnabled;
    }

    @Override
    public AudioSwitchStrategy getAudioSwitchStrategy() {
        // With the session gray flag on, audio recording may switch on either the record callback
        // or the level; otherwise it switches only on the callback, as in the base.
        if (sessionConfig.getProperty(SessionConfig.GrayKey.SWITCH_AUDIO_RECORD_BY_REC_LEVEL)) {
            return AudioSwitchStrategy.SwitchWithRecCallbackOrLevel;
        }
        return AudioSwitchStrategy.SwitchWithRecCallback;
    }

    @Override
    public boolean isSupportMultiProcess() {
        return false;
    }
}
