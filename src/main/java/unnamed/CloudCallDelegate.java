/*
 * Policy for the "cloud_call" business type. It builds on the audio talk policy but turns off
 * pre-publish, pre-subscribe and the wait for media. It skips the Mcs join for incoming
 * conferences and forces the conference closed on terminate.
 */
package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;

public final class CloudCallDelegate extends AudioTalkDelegate {

    public CloudCallDelegate(EngineType engineType, SessionConfig config) {
        super(engineType, config);
    }

    @Override public boolean isPreAudioPlay(boolean isCloudCallInitApi) {
        // Audio plays early only when the call was started through the cloud call init API.
        return isCloudCallInitApi;
    }

    @Override
    public boolean isNeedMediaReadyBeforeRunning() {
        return false;
    }

    @Override
    public boolean isPreSubscribe() {
        return false;
    }

    @Override
    public boolean isPrePublish() {
        return false;
    }

    @Override
    public boolean isJoinAppAfterStreamReady() {
        // Decided by the session gray flag alone, whatever the engine type.
        return sessionConfig.getProperty(SessionConfig.GrayKey.CLOUD_CALL_PUB_AND_SUB_AFTER_MCS_JOIN);
    }

    @Override
    public boolean isJoinMcsWhenIncomingConf() {
        return false;
    }

    @Override public boolean checkBizType(String bizType) {
        return "cloud_call".equals(bizType);
    }

    @Override
    public boolean isForceCloseConfWhenTerminate() {
        return true;
    }

    @Override
    public boolean isSwitchToRunningOnReceiveCsrc(boolean isFirstInitStreamApi) {
        return false;
    }

}
