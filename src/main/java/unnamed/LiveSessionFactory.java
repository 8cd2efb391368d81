/*
 * Builds live sessions and hands them back at once through the callback. Multi-link sessions are
 * built as LiveSession2, and all others as McsLiveSession. Both get an engine configuration that
 * createEngineConfig derives from feature flags, the feature provider and, where given, the
 * options.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mcslive.ILiveFactory;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mozisdk.mozi.client.screencast.McsScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;

import owt.conference.api.BeautifyStrategy;

public final class LiveSessionFactory implements ILiveFactory {

    private final Context context;

    /* package */ LiveSessionFactory(Context context) {
        this.context = context;
    }

    @Override
    public final void prepareLiveSession(DDCallback<ILiveSession> callback, boolean enableMultiLinkMic) {
        // This overload has no options, so the bizType rule in createEngineConfig never applies.
        BaseLiveSession liveSession = enableMultiLinkMic
                ? new LiveSession2(context, createEngineConfig(null), null)
                : new McsLiveSession(context, createEngineConfig(null));
        // The callback runs synchronously on the calling thread; with a null callback the built
        // session is dropped.
        if (callback != null) {
            callback.onSuccess(liveSession);
        }
    }

    @Override
    public final void prepareLiveSession(DDCallback<ILiveSession> callback, LiveOptions options) {
        // Null options fall through to McsLiveSession.
        BaseLiveSession liveSession = options != null && options.enableMultiLinkMic
                ? new LiveSession2(context, createEngineConfig(options), options)
                : new McsLiveSession(context, createEngineConfig(options));
        if (callback != null) {
            callback.onSuccess(liveSession);
        }
    }

    /**
     * Returns null when no flag or provider setting asks for anything, otherwise a new
     * ClientOptions. The camera-rotation flag is checked first, then the audio-share flag, then
     * the beautify preference, and the first branch taken returns.
     */
    private static ClientOptions createEngineConfig(LiveOptions options) {
        if (LiveEngine.isGrayFeatureOpen("enable_camera_fixed_rotation_android", false)) {
            ClientOptions preInitConfig = new ClientOptions();
            // Both inner branches set the beautify strategy the same way; only useAudioMute
            // depends on the audio-share flag.
            if (LiveEngine.isGrayFeatureOpen("enable_mcs_audio_share_android", false)) {
                preInitConfig.useAudioMute = McsScreenCaster.isAudioCaptureSupported();
                if (LiveEngine.featureProvider.useBeautifyStrategyPreferV2P1()) {
                    preInitConfig.beautifyStrategy = BeautifyStrategy.PreferV2P1;
                }
            } else {
                if (LiveEngine.featureProvider.useBeautifyStrategyPreferV2P1()) {
                    preInitConfig.beautifyStrategy = BeautifyStrategy.PreferV2P1;
                }
            }
            // Only bizType 2 sets maxCount: 90 in landscape, 0 otherwise, and only when the
            // camera-rotation flag is on.
            if (options != null && options.bizType == 2) {
                preInitConfig.maxCount = options.isLandscape ? 90 : 0;
            }
            return preInitConfig;
        }
        if (LiveEngine.isGrayFeatureOpen("enable_mcs_audio_share_android", false)) {
            ClientOptions preInitConfig = new ClientOptions();
            preInitConfig.useAudioMute = McsScreenCaster.isAudioCaptureSupported();
            if (LiveEngine.featureProvider.useBeautifyStrategyPreferV2P1()) {
                preInitConfig.beautifyStrategy = BeautifyStrategy.PreferV2P1;
            }
            return preInitConfig;
        }
        if (LiveEngine.featureProvider.useBeautifyStrategyPreferV2P1()) {
            ClientOptions preInitConfig = new ClientOptions();
            preInitConfig.beautifyStrategy = BeautifyStrategy.PreferV2P1;
            return preInitConfig;
        }
        return null;
    }
}
