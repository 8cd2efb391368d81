package com.alibaba.android.dingtalk.livebase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.livebase.listener.ILiveSessionChangedListener;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveConversationObject;
import com.alibaba.android.dingtalk.livebase.model.LiveDynamicMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LiveFuncMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalk.livebase.model.LiveSession;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalk.livebase.player.BaseDingTalkVideoView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.LiveEntryParams;
import unnamed.LiveView;

import java.util.List;
import java.util.Map;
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
     * Called once by the launch when the application is created; the live module (LiveInterfaceImpl) starts the
     * live engine and its managers after this.
     */
    public void onApplicationCreate() {
        // A live played in the background is traffic the person chose: the traffic statistics are told of it.
        com.alibaba.doraemon.stats.TrafficStatsWhiteMonitor monitor = (com.alibaba.doraemon.stats.TrafficStatsWhiteMonitor)
                com.alibaba.doraemon.Doraemon.getArtifact("TRAFFICSTATSWHITE");
        if (monitor != null) {
            monitor.registerStatsWhiteCallback(new unnamed.LiveWhiteStatsCallback());
        }
        // the link-mic list's pushes (para sync "10") and the link-mic conference's (sync "10", 10007): the
        // handlers register themselves, once a process
        synchronized (LiveInterface.class) {
            if (!syncHandlersRegistered) {
                syncHandlersRegistered = true;
                new unnamed.EvenWheatBroadcastHandler();
                new unnamed.LinkMicConfHandler();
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

    // The names links and other modules call the live module's pages by.
    public void openSelectConversationAndLive(android.app.Activity activity) {
        chooseGroupToStartLive(activity);
    }

    public void openPlaybackListWithRewriter(android.app.Activity activity, java.lang.String cid, com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        openReplayListWithRewriter(activity, cid, rewriter);
    }

    public void openPlaybackList(android.app.Activity activity, java.lang.String cid) {
        openReplayList(activity, cid);
    }

    /** A shared live link: the module's joinGroupAndWatch (a member watches, anyone else joins the group first). */
    public void shareJoinGroup(java.lang.String cid, java.lang.String liveUuid, boolean inGroup) {
        joinGroupAndWatch(cid, liveUuid, inGroup);
    }

    /** Opens the create-live screen for a chat; without the live module, only logs. */
    public void createLive(android.content.Context context, String cid, com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "createLive: not wired to a screen of this program");
    }

    public void startLive(android.app.Activity activity, java.lang.String groupId) {
        startLiveForGroup(activity, groupId);
    }

    public void startUniformLive(android.app.Activity activity, android.os.Bundle bundle) {
        startLiveWithBundle(activity, bundle);
    }

    public void shareUniformLive(android.app.Activity activity, android.os.Bundle bundle) {
        handleShareUniformLive(activity, bundle);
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
        openVideoPlayer(context, args);
    }

    /** Whether the play may go on in the background: the module's allowBackgroundPlay. */
    public boolean isBackgroundPlayAllowed() {
        return allowBackgroundPlay();
    }

    /** Whether the play may use mobile data: the module's allowPlayWithMobile. */
    public boolean isMobileNetworkPlayAllowed() {
        return allowPlayWithMobile();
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

    // The live module's calls (LiveInterfaceImpl, the "module_live_impl" plug-in, answers them); without the
    // module each is logged, a callback is told it failed, and a question is answered no.
    private static void absent(String call) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", call + ": the live module is not loaded");
    }

    private static void absent(String call, Callback<?> callback) {
        absent(call);
        if (callback != null) {
            callback.onException("404", "the live module is not loaded");
        }
    }

    public void releaseLiveResources() {
        absent("releaseLiveResources");
    }

    public void openLiveData(Context context, String cid, String liveUuid, long time) {
        absent("openLiveData");
    }

    public void openReplayList(Activity activity, String cid) {
        absent("openReplayList");
    }

    public void openReplayListWithRewriter(Activity activity, String cid, IntentRewriter intentRewriter) {
        absent("openReplayListWithRewriter");
    }

    public void playReplay(Context context, String cid, String liveUuid, String anchorId, String title, String extra, IntentRewriter intentRewriter) {
        absent("playReplay");
    }

    public void chooseGroupToStartLive(Activity activity) {
        absent("chooseGroupToStartLive");
    }

    public void listLiveRecords(ListLiveRecordsReqObject listLiveRecordsReqObject, Callback<ListLiveRecordsRspObject> callback) {
        absent("listLiveRecords", callback);
    }

    public void getLiveStatistics(String cid, String liveUuid, Callback<LiveStatisticsObject> callback) {
        absent("getLiveStatistics", callback);
    }

    public boolean isLiveEnabled() {
        return false;
    }

    public void listLiveViewers(ListLiveViewersReqObject listLiveViewersReqObject, Callback<ListLiveViewersRspObject> callback) {
        absent("listLiveViewers", callback);
    }

    public boolean isPlaying() {
        return false;
    }

    /** Whether this person streams a live now, as its anchor. */
    public boolean isLiveStreaming() {
        return isAnchorLiving();
    }

    /** Whether this person watches a live now. */
    public boolean isWatchingLive() {
        return isPlaying();
    }

    public View createLiveView(Activity activity, ViewGroup viewGroup, LiveEntryParams liveEntryParams) {
        return null;
    }

    public void pauseLive() {
        absent("pauseLive");
    }

    public void refreshLiveView(LivePlayObject livePlayObject, String from) {
        absent("refreshLiveView");
    }

    public boolean shouldShowSmallView(Activity activity) {
        return false;
    }

    public boolean isSessionEmpty() {
        return false;
    }

    public void destroyFloatingWindow() {
        absent("destroyFloatingWindow");
    }

    public void startLive(Activity activity, String groupId, List<String> list) {
        absent("startLive");
    }

    public void startLiveWithBundle(Activity activity, Bundle bundle) {
        absent("startLiveWithBundle");
    }

    public void initLargeLivePlayer(String url, int w, int h, int fps, int bitrate, int crf, int gop, String extra, int dpi, Callback<Void> callback) {
        absent("initLargeLivePlayer", callback);
    }

    public void largeLivePlay() {
        absent("largeLivePlay");
    }

    public void largeLivePause() {
        absent("largeLivePause");
    }

    public void largeLiveSeekTo(int seekTime) {
        absent("largeLiveSeekTo");
    }

    public int getLargeLivePosition() {
        return 0;
    }

    public void hideLargeLivePlayer() {
        absent("hideLargeLivePlayer");
    }

    public void showLargeLivePlayer() {
        absent("showLargeLivePlayer");
    }

    public void destroyLargeLivePlayer() {
        absent("destroyLargeLivePlayer");
    }

    public void updateLargeLiveDrawingCache() {
        absent("updateLargeLiveDrawingCache");
    }

    public boolean isConversationLiveEnabled(Conversation conversation) {
        return false;
    }

    public boolean isGuardedConversation(Conversation conversation) {
        return false;
    }

    public void setConversationLiveSwitch(Conversation conversation, boolean enabled) {
        absent("setConversationLiveSwitch");
    }

    public boolean isLiveRecordAllowed(Conversation conversation) {
        return false;
    }

    public boolean isLiveViewerEnabled() {
        return false;
    }

    public void clearRedDot(String cid) {
        absent("clearRedDot");
    }

    public LiveView createLiveEntryView(Activity activity, ViewGroup viewGroup) {
        return null;
    }

    public void listLiveConversations(Callback<List<LiveConversationObject>> callback) {
        absent("listLiveConversations", callback);
    }

    public void addLiveListChangeListener(LiveListChangeListener listener) {
        absent("addLiveListChangeListener");
    }

    public void removeLiveListChangeListener(LiveListChangeListener listener) {
        absent("removeLiveListChangeListener");
    }

    public void getLiveRecords(int maxId, int i, int type, Callback<ListLiveRecordsRspObject> callback) {
        absent("getLiveRecords", callback);
    }

    public boolean isAutoPlay(Intent intent) {
        return false;
    }

    public void getDynamicMsgUnreadCount(Callback<LiveDynamicMsgObject> callback) {
        absent("getDynamicMsgUnreadCount", callback);
    }

    public void listLiveFuncMessages(long timestamp, int count, boolean forward, Callback<List<LiveFuncMsgObject>> callback) {
        absent("listLiveFuncMessages", callback);
    }

    public void detachVideoFromParent() {
        absent("detachVideoFromParent");
    }

    public BaseDingTalkVideoView createVideoView(Context context) {
        return null;
    }

    public boolean isLiveEntranceUrl(String s) {
        return false;
    }

    public boolean openMiniAppLiveHome(Context context, Bundle bundle) {
        return false;
    }

    public void joinGroupAndWatch(String cid, String liveUuid, boolean inGroup) {
        absent("joinGroupAndWatch");
    }

    public void preResolveLiveHost() {
        absent("preResolveLiveHost");
    }

    public boolean isTeleInAnchorLiving() {
        return false;
    }

    public void checkLiveStatusDelayed() {
        absent("checkLiveStatusDelayed");
    }

    public boolean isPublicAndGroupOneContainer() {
        return false;
    }

    public boolean isClassroomNativePlayEnabled() {
        return false;
    }

    public void chooseLinkLiveConversations(Activity activity, Bundle bundle, ApiEventListener<String> callback) {
        absent("chooseLinkLiveConversations");
    }

    public boolean allowPlayWithMobile() {
        return false;
    }

    public boolean allowBackgroundPlay() {
        return false;
    }

    public boolean isScreencasting() {
        return false;
    }

    public boolean isLiveSessionEnabled() {
        return false;
    }

    public void setDebugEnabled(boolean isDebug) {
        absent("setDebugEnabled");
    }

    public void addSessionChangedListener(ILiveSessionChangedListener listener) {
        absent("addSessionChangedListener");
    }

    public void removeSessionChangedListener(ILiveSessionChangedListener listener) {
        absent("removeSessionChangedListener");
    }

    public void openGroupAnchorList(Context context, String groupid, IntentRewriter intentRewriter) {
        absent("openGroupAnchorList");
    }

    public void openLiveSession(Context context) {
        absent("openLiveSession");
    }

    public void playLive() {
        absent("playLive");
    }

    public void registerLiveStatusListener(LiveStatusListener listener) {
        absent("registerLiveStatusListener");
    }

    public void unregisterLiveStatusListener() {
        absent("unregisterLiveStatusListener");
    }

    public boolean isFloatWindowEnabled() {
        return false;
    }

    public void startLiveForGroup(Activity activity, String groupId) {
        absent("startLiveForGroup");
    }

    public void checkUnfinishedLive(Activity activity, String groupId) {
        absent("checkUnfinishedLive");
    }

    public void openVideoPlayer(Context context, Bundle bundle) {
        absent("openVideoPlayer");
    }

    public boolean isLiveFeatureEnabled() {
        return false;
    }

    public void listLocalGroupConversations(Callback<Map<String, Conversation>> callback) {
        absent("listLocalGroupConversations", callback);
    }

    public void handleShareUniformLive(Activity activity, Bundle bundle) {
        absent("handleShareUniformLive");
    }

    public boolean hasLive(Conversation conversation) {
        return false;
    }

    public List<LiveSession> getLiveSessions() {
        return null;
    }
}
