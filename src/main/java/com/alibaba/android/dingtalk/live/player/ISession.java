/*
 * Session contract for one live room. It combines player control with session lifecycle: init,
 * scene and type setup, choosing the video path and host IP, link-mic, barrage, float-window
 * behavior, config and detail fetches, reporting, subscribe and unsubscribe, and teardown. A
 * default method adapts the config fetch to a simpler callback type.
 */
package com.alibaba.android.dingtalk.live.player;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.avbase.barrage.plugin.IBarragePlugin;
import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.player.IPlayerController;
import com.alibaba.android.avbase.scene.IFloatWindowBack2LargeViewStrategy;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.avbase.session.ILivePlaySession;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.player.listener.OnPeerIdChangedListener;
import com.alibaba.android.dingtalk.livebase.LiveStatusListener;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.taobao.anchor.PushInstance;

import unnamed.GetLiveConfigRspObject;
import unnamed.LiveEntryParams;

/**
 * Every implementation must also satisfy IPlayerController and ILivePlaySession.
 */
public interface ISession extends IPlayerController, ILivePlaySession {

    LiveType getLiveType();

    void init(LiveEntryParams livePageParams);

    void doSetCdnIp(boolean updateCdnIpResult);

    void setLiveSession(ILiveSession liveSession);

    void updateState(byte state);

    PushInstance getPushInstanceOrNull();

    void updateBarragePlugin(IBarragePlugin barrageWindow);

    void initLinkMicManager();

    boolean isClassroomLive();

    long getSetVideoPathDelayTime();

    void refreshHost();

    void onPlayerError(String playUrl);

    void playLive();

    void playSuccess();

    void initLinkMicStrategy();

    void stopTimerCheck(boolean b);

    void resetVideoPathDelayTime();

    boolean hasLivePlayer();

    void getLiveSessionSync(ISupplyListener<ILiveSession> iSupplyListener);

    void removeLiveStartFlag(String setVideoStartedFlag);

    void refreshIp();

    void enableWaterMask(boolean enable);

    /**
     * The single-flag overload sits beside the three-flag one below; implementations decide how
     * the two relate.
     */
    ILivePlayer getLivePlayer(boolean auto);

    void setLinkMicStatus(int status);

    void registerOnPeerIdChangedListener(OnPeerIdChangedListener onPeerIdChangedListener);

    void registerLiveStatusListener(LiveStatusListener liveStatusListener);

    void unregisterLiveStatusListener();

    boolean isGroupLive();

    void setPeerUserId(String userA);

    String getPeerUserId();

    void unregisterOnPeerIdChangedListener(OnPeerIdChangedListener onPeerIdChangedListener);

    View getVideoRenderView();

    void report();

    /**
     * serverIp tells the implementation whether the path should use a server-provided IP.
     */
    void setVideoPath(Activity activity, String viewVideoPath, boolean serverIp);

    void refreshPlayer();

    void onBuffering();

    void handleIpv6Downgrade();

    void showSmallView();

    void getLiveSession(ISupplyListener<ILiveSession> iSupplyListener);

    /**
     * Overloaded with a variant that also takes isPlaySmall.
     */
    void onFloatWindowClick(Activity activity);

    ILivePlayer getLivePlayer(boolean auto, boolean requestType, boolean removeBarrage);

    boolean isIpFromHttpDNS();

    boolean isPublicLive();

    String getConfId();

    void initLiveType(LiveEntryParams params);

    String getCurrentIp();

    void destroyFloatingWindow();

    void initScene(LiveEntryParams livePageParams);

    void getLiveDetail(com.alibaba.wukong.Callback<LiveDetailObject> callback);

    boolean isInSmall();

    void refreshViewForce();

    void onRenderStart();

    void setWindowJumpStrategy(IFloatWindowBack2LargeViewStrategy iFloatWindowBack2LargeViewStrategy);

    /**
     * Asynchronous: the result or an ErrorInfo comes back through the DDCallback. The
     * SimpleCallBack overload below forwards to this method.
     */
    void getLiveConfig(DDCallback<GetLiveConfigRspObject> resp);

    void onFloatWindowClick(Activity activity, boolean isPlaySmall);

    IHolmesWorker getPlayHolmes();

    void onClickReport();

    int getLinkMicStatus();

    boolean needShowSmallView(Activity activity, boolean isSmallPlaying);

    /**
     * isNewSession lets the implementation treat teardown differently when a new session replaces
     * this one.
     */
    boolean doDestroy(boolean isNewSession);

    IBarragePlugin getBarragePlugin();

    void onBufferEnd();

    void subscribe();

    void startTiming();

    void unsubscribe();

    /** The live's config, answered as found or not. */
    default void getLiveConfig(final com.alibaba.android.avbase.utils.SimpleCallBack<Object> callback) {
        // Wraps the SimpleCallBack in a DDCallback so callers need not depend on
        // GetLiveConfigRspObject.
        getLiveConfig(new DDCallback<GetLiveConfigRspObject>() {
            @Override
            public void onSuccess(GetLiveConfigRspObject data) {
                // The response object is passed through unchanged, typed as Object.
                callback.onSuccess(data);
            }

            @Override
            public void onFail(unnamed.ErrorInfo errorInfo) {
                // The ErrorInfo is handed on as-is, with no wrapping or retry.
                callback.onFail(errorInfo);
            }
        });
    }
}
