package com.alibaba.android.dingtalk.livebase;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the live module: without the module (LiveInterfaceImpl) there is nothing to start.
 */
@RegisterPlugin("module_live")
public class LiveInterface extends BaseConfig {

    public static LiveInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(LiveInterface.class);
    }

    public static LiveInterface getInterfaceImpl() {
        return getInstance();
    }

    /** Whether this person is live now as the anchor; without the module, no. */
    public boolean isAnchorLiving() {
        return false;
    }

    /** Whether a conference call may come in while this person is live; without the module, no. */
    public boolean isConfAllowedWhileLive() {
        return false;
    }

    /**
     * Called once by the launch when the application is created; the live module starts here. The live engine gets
     * the application (its sessions are made with it) and the program's switches and traces (LiveFeatureProvider),
     * as the module's impl gives them.
     */
    public void onApplicationCreate() {
        com.alibaba.android.mcslive.LiveEngine.SingletonHolder.getInstance().setContext(
                unnamed.AppContextHolder3.getInstance().getApplication());
        com.alibaba.android.mcslive.LiveEngine.featureProvider = new unnamed.LiveFeatureProvider();
        // A live played in the background is traffic the person chose: the traffic statistics are told of it.
        com.alibaba.doraemon.stats.TrafficStatsWhiteMonitor monitor = (com.alibaba.doraemon.stats.TrafficStatsWhiteMonitor)
                com.alibaba.doraemon.Doraemon.getArtifact("TRAFFICSTATSWHITE");
        if (monitor != null) {
            monitor.registerStatsWhiteCallback(new unnamed.LiveWhiteStatsCallback());
        }
        // public lives go through their scenes (their barrage), as the module registers them
        com.alibaba.android.dingtalk.live.player.plugin.InterceptScenesManager.Instance.INSTANCE.interceptors.put(
                com.alibaba.android.avbase.scene.LiveType.PUBLIC_LIVE, new unnamed.LiveTrackingUtils());
        // the link-mic list's pushes (para sync "10"): the handler registers itself, once a process
        synchronized (LiveInterface.class) {
            if (!syncHandlersRegistered) {
                syncHandlersRegistered = true;
                new unnamed.EvenWheatBroadcastHandler();
            }
        }
    }

    private static boolean syncHandlersRegistered;

    /** The tracking of the live being watched (its chat and where its page was opened from), by the live's uuid. */
    private final java.util.Map<String, java.util.Map<String, String>> trackingInfos = new java.util.HashMap<>();

    public void updateTrackingInfo(String liveUuid, java.util.Map<String, String> trackingInfo) {
        if (liveUuid != null) {
            trackingInfos.put(liveUuid, trackingInfo);
        }
    }

    /** Whether a live plays in the small window or a replay shows; the live module (LiveInterfaceImpl) tells, without it no. */
    public boolean isPlayingInSmallOrReplay() {
        return false;
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void openSelectConversationAndLive(android.app.Activity activity) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "openSelectConversationAndLive: not wired to a screen of this program");
    }

    public void openPlaybackListWithRewriter(android.app.Activity activity, java.lang.String arg1, com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "openPlaybackListWithRewriter: not wired to a screen of this program");
    }

    public void openPlaybackList(android.app.Activity activity, java.lang.String arg1) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "openPlaybackList: not wired to a screen of this program");
    }

    /**
     * A shared live link: a member of the live's group watches it straight away (the module's joinGroupAndWatch);
     * anyone else asks the live server to join the group first, and JoinGroupCallback takes over from its answer.
     */
    public void shareJoinGroup(java.lang.String cid, java.lang.String liveUuid, boolean inGroup) {
        if (android.text.TextUtils.isEmpty(cid) || android.text.TextUtils.isEmpty(liveUuid)) {
            return;
        }
        if (inGroup) {
            unnamed.LiveWatchHelper.watchLive(unnamed.DeviceUtils.getTopActivity(), cid, liveUuid);
        } else {
            unnamed.LiveRpcClient.getInstance().joinGroup(
                    new com.alibaba.android.dingtalk.live.rpc.model.JoinGroupReqModel(cid, liveUuid),
                    new unnamed.JoinGroupCallback(cid, liveUuid));
        }
    }

    /** Opens the create-live screen for a chat; without the live module, only logs. */
    public void createLive(android.content.Context context, String cid, com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "createLive: not wired to a screen of this program");
    }

    public void startLive(android.app.Activity activity, java.lang.String arg1) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "startLive: not wired to a screen of this program");
    }

    public void startUniformLive(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "startUniformLive: not wired to a screen of this program");
    }

    public void shareUniformLive(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "shareUniformLive: not wired to a screen of this program");
    }

    public void openLiveShow(android.content.Context context, android.os.Bundle bundle) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "openLiveShow: not wired to a screen of this program");
    }

    public void openGroupAnchorSetting(android.app.Activity activity, com.alibaba.wukong.im.Conversation conversation) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "openGroupAnchorSetting: not wired to a screen of this program");
    }

    /** The group's owner switched live streams off in it (its "liveDisabled" setting). */
    public boolean isLiveDisabled(com.alibaba.wukong.im.Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension("liveDisabled"));
    }

    public void setLiveDisabled(com.alibaba.wukong.im.Conversation conversation, boolean disabled) {
        conversation.updateExtension("liveDisabled", disabled ? "1" : "0", null);
    }

    /** Plays a video full screen (url, cover, menu in args); without the module's player, logged. */
    public void startVideoPlayer(android.content.Context context, android.os.Bundle args) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "startVideoPlayer: not wired to a screen of this program");
    }

    /** Whether the play may go on in the background: the play's choice (LiveConfigs), as the module's impl answers it. */
    public boolean isBackgroundPlayAllowed() {
        return com.alibaba.android.dingtalk.live.LiveConfigs.INSTANCE.getAllowBackgroundPlay();
    }

    /** Whether the play may use mobile data: the play's choice (LiveConfigs), as the module's impl answers it. */
    public boolean isMobileNetworkPlayAllowed() {
        return com.alibaba.android.dingtalk.live.LiveConfigs.INSTANCE.getAllowPlayWithMobile();
    }

    /** Whether a live of this person holds the microphone now (voice input waits); without the module, no. */
    public boolean isInFocusedAudioScene() {
        return false;
    }

    /** Whether the link is a live's page; the live module's links are in no file, so none is. */
    public boolean isLiveUrl(String url) {
        return false;
    }

    /** Opens the live the extras name; true when it opened. */
    public boolean openLive(android.content.Context context, android.os.Bundle bundle) {
        openLiveShow(context, bundle);
        return true;
    }

    /** Opens the live settings of the group (the rewriter puts the conversation in); that page is in no file. */
    public void navToLiveSettings(android.app.Activity activity, String conversationId,
            com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "navToLiveSettings " + conversationId + ": not wired to a screen of this program");
    }
}
