/*
 * Adds link-mic handling and a scene-driven play path on top of BaseLivePlayer, using the shared
 * PlayerManager singleton for session, state and video kit. The link-mic mode comes from
 * getPlayerConfig().useLinkMicManager(). When it is on, the session's manager is fetched on each
 * view refresh. When it is off, this player creates its own SmallLinkMicManager when the view is
 * attached. Power messages of type 10002 carry stream break and restore events that release or
 * restart the player. handlePlay first offers playback to the scene registered for the current
 * live type and falls back to the base class when there is none or it declines.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.avbase.scene.IFloatWindowBack2LargeViewStrategy;
import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.android.dingtalk.live.player.plugin.InterceptScenesManager;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.wukong.Callback;

public final class InterceptLivePlayer extends BaseLivePlayer {
    @Override
    protected final void onViewAttached(Activity activity, ViewGroup viewGroup, View view) {
        super.onViewAttached(activity, viewGroup, view);
        // The own manager is created only in the mode without the shared manager; onViewRefresh,
        // onPlayInterrupted and destroy null-check it, so attach must come first for it to be
        // used.
        if (!getPlayerConfig().useLinkMicManager()) {
            this.smallLinkMicManager = new SmallLinkMicManager(activity, view);
        }
    }

    @Override
    protected final void onViewRefresh() {
        super.onViewRefresh();
        // Shared-manager mode: the session initializes its manager, which is then read back and
        // handed to the scene's plugin manager so plugins and this player hold the same instance;
        // with no session, linkMicManager stays null.
        if (getPlayerConfig().useLinkMicManager()) {
            PlayerManager playerManager = PlayerManager.SingletonHolder.getInstance();
            if (playerManager.session != null) {
                playerManager.session.initLinkMicManager();
            }
            PlayerManager playerManager2 = PlayerManager.SingletonHolder.getInstance();
            this.linkMicManager = playerManager2.session != null ? playerManager2.session.getLinkMicManager() : null;
            if (PlayerManager.SingletonHolder.getInstance().getScene() != null) {
                PlayerManager.SingletonHolder.getInstance().getScene().getPluginManager().linkMicManager = this.linkMicManager;
                return;
            }
        } else {
            // Own-manager mode: initialize the session's strategy, lazily initialize the small
            // manager, then request the link-mic list through the strategy if one exists.
            PlayerManager playerManager = PlayerManager.SingletonHolder.getInstance();
            if (playerManager.session != null) {
                playerManager.session.initLinkMicStrategy();
            } else {
                LinkMicLog.warn("PM-initLinkMicStrategy");
            }
            if (this.smallLinkMicManager != null) {
                this.smallLinkMicManager.initIfNeeded();
            }
            IClientLinkMicStrategy linkMicStrategy = PlayerManager.SingletonHolder.getInstance().getLinkMicStrategy();
            if (linkMicStrategy != null) {
                linkMicStrategy.getLinkMicListData();
            }
        }
    }

    @Override
    protected final void handlePowerMessage(PowerMessage powerMessage) {
        super.handlePowerMessage(powerMessage);
        // The null check comes after super, so the base class still receives every message.
        if (powerMessage == null) {
            return;
        }
        if (powerMessage.type == 10002) {
            // The payload bytes are decoded with the platform default charset before the message
            // type is parsed.
            String messageType = PowerMessageUtils.parseLiveSystemMessageType(new String(powerMessage.data));
            if ("liveVideoStreamBreak".equals(messageType)) {
                // On a stream break the player is released unless isIgnorePowerMsg() is on, in
                // which case only the state is updated.
                updateState(2, "powerMsg leave");
                if (!LiveGrayUtils.isIgnorePowerMsg()) {
                    releasePlayer();
                }
            } else if ("liveVideoStreamRestore".equals(messageType)) {
                updateState(4, "powerMsg back");
                // With isIgnorePowerMsg() on and the player still playing without an error, the
                // restore is ignored; otherwise, including whenever the flag is off, the player is
                // rebuilt.
                if (LiveGrayUtils.isIgnorePowerMsg()) {
                    if (!PlayerManager.SingletonHolder.getInstance().getData().playStatus.error && PlayerManager.SingletonHolder.getInstance().isPlaying()) {
                        LogHelper.logLive("power msg anchor back not error, continue.");
                        return;
                    }
                }
                onAnchorBackOnError();
            }
        }
    }

    /**
     * Always resets the view and shows loading, but starts playback only in the foreground with IP
     * refresh disabled; otherwise nothing here restarts it and the loading indicator stays.
     */
    private void onAnchorBackOnError() {
        resetPlayerView();
        setLoadingVisible(true);
        LogHelper.logLive("power msg anchor back on error, init player");
        if (ActivityUtils.isAppInBackground()) {
            LogHelper.logLive("LivePlayer2-onAnchorBack: in background");
        } else if (!LiveGrayUtils.isIpRefreshEnabled()) {
            PlayerManager.SingletonHolder.getInstance().start();
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Nulling the field after ending the link mic makes later calls skip the small manager.
        if (this.smallLinkMicManager != null) {
            this.smallLinkMicManager.destroyLinkMic();
            this.smallLinkMicManager = null;
        }
    }

    @Override
    public final void onScreenFull(ViewParent viewParent) {
        super.onScreenFull(viewParent);
        // Full screen reports true to the listener and half screen reports false.
        if (this.screenChangeListener != null) {
            this.screenChangeListener.onScreenChanged(true);
        }
    }

    @Override
    public final void onScreenHalf() {
        super.onScreenHalf();
        if (this.screenChangeListener != null) {
            this.screenChangeListener.onScreenChanged(false);
        }
    }

    @Override
    public final void handlePlay() {
        IVideoKit videoKit = PlayerManager.SingletonHolder.getInstance().getVideoKit();
        InterceptScenesManager.IScenes scenes = InterceptScenesManager.Instance.INSTANCE.getScenes(PlayerManager.SingletonHolder.getInstance().getLiveType());
        // The scene's play() runs first, so a scene that accepts has already been given the URLs
        // before the playing check below.
        if (scenes == null || !scenes.play(videoKit, getUrlInfos())) {
            super.handlePlay();
            return;
        }
        if (PlayerManager.SingletonHolder.getInstance().isPlaying()) {
            LogHelper.logLive("handPlay is playing.");
            // Already playing: only the views are refreshed, and no callback is installed and no
            // subscription is made.
            refreshView(PlayerManager.SingletonHolder.getInstance().getData().playObject, this.liveCid);
            updatePlayingView();
            return;
        }
        // A reused player keeps its existing view instead of being reset.
        if (!PlayerManager.SingletonHolder.getInstance().getData().playStatus.reused) {
            resetPlayerView();
        }
        // onRefresh copies title, anchor and cover from a LiveInfoObject onto the current play
        // object and forces a view refresh; other payload types, or a missing play object, are
        // ignored.
        scenes.setOnScenesCallback(CallbackProxyFactory.wrap(new InterceptScenesManager.IScenes.IScenesCallback() {
            @Override
            public final <T> void onRefresh(T t) {
                if (t instanceof LiveInfoObject) {
                    LiveInfoObject liveInfoObject = (LiveInfoObject) t;
                    LivePlayObject livePlayObject = PlayerManager.SingletonHolder.getInstance().getData().playObject;
                    if (livePlayObject != null) {
                        livePlayObject.title = liveInfoObject.title;
                        livePlayObject.anchor = liveInfoObject.anchorId;
                        livePlayObject.coverUrl = liveInfoObject.coverUrl;
                        InterceptLivePlayer.this.refreshViewForce();
                        InterceptLivePlayer.this.refreshView(livePlayObject, PlayerManager.SingletonHolder.getInstance().getData().cid);
                    }
                }
            }
        }, InterceptScenesManager.IScenes.IScenesCallback.class, this.activity));
        PlayerManager playerManager = PlayerManager.SingletonHolder.getInstance();
        IFloatWindowBack2LargeViewStrategy windowBack2LiveStrategy = scenes.getWindowBack2LiveStrategy();
        if (playerManager.session != null) {
            playerManager.session.setWindowJumpStrategy(windowBack2LiveStrategy);
        } else {
            LinkMicLog.warn("PM-setWindowJumpStrategy");
        }
        hideCoverView();
        LogHelper.logLive("intercept play, cid = ", this.liveCid);
        // With the detail optimization off, the session is subscribed and the live detail is
        // fetched with no callback.
        if (!LiveGrayUtils.isLiveDetailOptimized()) {
            PlayerManager playerManager2 = PlayerManager.SingletonHolder.getInstance();
            if (playerManager2.session != null) {
                playerManager2.session.subscribe();
            } else {
                LinkMicLog.warn("PM-subscribe");
            }
            PlayerManager.SingletonHolder.getInstance().getLiveDetail((Callback) null);
        }
        updatePlayingView();
    }

    @Override
    public final void onPlayInterrupted() {
        super.onPlayInterrupted();
        // Only a poor-network interruption ends the link mic, through whichever manager the
        // current mode uses; the toast is shown even when that manager is null.
        if (PlayerManager.SingletonHolder.getInstance().getData().playStatus.poorNetwork) {
            if (getPlayerConfig().useLinkMicManager()) {
                if (this.linkMicManager != null) {
                    this.linkMicManager.handleEndLinkMic();
                }
            } else if (this.smallLinkMicManager != null) {
                this.smallLinkMicManager.handleEndLinkMic();
            }
            ToastUtils.showToast(LiveResources.AppString.dt_live_link_mic_poor_net_tip);
        }
    }
}
