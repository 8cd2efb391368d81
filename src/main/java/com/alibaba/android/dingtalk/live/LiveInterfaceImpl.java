/*
 * Implements the live-module plugin by forwarding each call to shared singletons: PlayerManager
 * and its current session for watching, AnchorManager for broadcasting, LargeLiveManager for the
 * large-screen player, LiveRpcClient for server data, LiveNavigator and TrackerManager for
 * navigation, and LiveGrayUtils for feature gates. onApplicationCreate does the startup wiring: it
 * gives the engine the Application, registers IM listeners, reports scene flags left set by the
 * previous run, and sets up LiveSessionManager when headerLiveNewUi is on. Many methods first
 * check that a session or large-live activity exists and quietly do nothing when it is absent.
 * getLiveRecords adds a one-minute cache on the UI thread in front of the RPC.
 */
package com.alibaba.android.dingtalk.live;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alibaba.android.avbase.AvBaseBridge;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.controller.LiveChoooseInjecter;
import com.alibaba.android.dingtalk.live.controller.LiveConversationFilter;
import com.alibaba.android.dingtalk.live.idl.models.GetForecastDetailReqModel;
import com.alibaba.android.dingtalk.live.player.ILivePlayer;
import com.alibaba.android.dingtalk.live.player.ISession;
import com.alibaba.android.dingtalk.live.player.LiveHostIpResolver;
import com.alibaba.android.dingtalk.live.player.plugin.InterceptScenesManager;
import com.alibaba.android.dingtalk.live.rpc.model.JoinGroupReqModel;
import com.alibaba.android.dingtalk.live.ui.link.LiveLinkHelper;
import com.alibaba.android.dingtalk.live.ui.replay.ReplayManager;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.livebase.LiveListChangeListener;
import com.alibaba.android.dingtalk.livebase.LiveStatusListener;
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
import com.alibaba.android.dingtalk.player.DingTalkVideoView;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.slide.util.ILog;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageService;
import com.taobao.taolive.sdk.utils.DingTalkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AccountManager2;
import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.AppContextHolder;
import unnamed.CollectionUtils;
import unnamed.ConfigUtils;
import unnamed.DeviceUtils;
import unnamed.DynamicSoLoader;
import unnamed.InteractionSettingConverter;
import unnamed.JoinGroupCallback;
import unnamed.LargeLiveManager;
import unnamed.LinkMicLog;
import unnamed.LiveCrashStatistician;
import unnamed.LiveEntryParams;
import unnamed.LiveEventStateStatistician;
import unnamed.LiveFeatureFlags;
import unnamed.LiveFeatureProvider;
import unnamed.LiveFuncMessageListener;
import unnamed.LiveGrayUtils;
import unnamed.LiveGroupItem;
import unnamed.LiveGuardHelper;
import unnamed.LiveListManager;
import unnamed.LiveLogAdapter;
import unnamed.LiveNavigator;
import unnamed.LiveRecordCache;
import unnamed.LiveRpcClient;
import unnamed.LiveRpcUtils;
import unnamed.LiveSessionManager;
import unnamed.LiveStartupHelper;
import unnamed.LiveStatusChecker;
import unnamed.LiveTrackingUtils;
import unnamed.LiveView;
import unnamed.LiveViewImpl;
import unnamed.LiveWatchHelper;
import unnamed.LogHelper;
import unnamed.LogManager;
import unnamed.MainHandler;
import unnamed.PlayerManager;
import unnamed.PreferenceUtils2;
import unnamed.R;
import unnamed.RedDotHelper;
import unnamed.ShareUniformLiveCallback;
import unnamed.StartLiveUtils;
import unnamed.ToastUtils;
import unnamed.TrackerManager;
import unnamed.UnfinishedLiveCallback;

/**
 * Registered as a plugin under the key module_live_impl. The class declares no fields, so
 * everything the methods below depend on lives in the singletons and static flags they call.
 */
@RegisterPlugin("module_live_impl")
public class LiveInterfaceImpl extends LiveInterface {
    /**
     * Called when the application is created. The engine receives its context before the startup
     * helper is initialized and started, and the singleton function-message listener is added to
     * the IM message service so it receives message events from startup on.
     */
    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();

        Application app = AppContextHolder.getInstance().getApplication();

        // The Application context is used rather than an Activity, so the engine holds a context
        // that lasts as long as the process.
        LiveEngine.SingletonHolder.getInstance().setContext(app);

        LiveStartupHelper.init();

        LiveStartupHelper.start();

        LiveFuncMessageListener liveFuncMessageListener = LiveFuncMessageListener.getInstance();
        IMEngine.getIMService(MessageService.class).addMessageListener(liveFuncMessageListener);

        // Registers a LiveTrackingUtils instance as the interceptor for the PUBLIC_LIVE scene type
        // in the shared interceptors table, keyed by that scene type.
        InterceptScenesManager.Instance.INSTANCE.interceptors.put(LiveType.PUBLIC_LIVE, new LiveTrackingUtils());

        // scenes still flagged from the previous run were not exited normally
        boolean hasAnchorState = PreferenceUtils2.getBoolean("scene_live_anchor");
        // All three scene flags are handled the same way: when a flag is set, an event with value
        // "1" is committed under the flag's name and the flag is written back as false through
        // LiveCrashStatistician.
        if (hasAnchorState) {
            LiveCrashStatistician.commitEventState("scene_live_anchor", "1");
            LiveCrashStatistician.saveBooleanPreference("scene_live_anchor", false);
        }
        boolean hasAudienceState = PreferenceUtils2.getBoolean("scene_live_audience");
        if (hasAudienceState) {
            LiveCrashStatistician.commitEventState("scene_live_audience", "1");
            LiveCrashStatistician.saveBooleanPreference("scene_live_audience", false);
        }
        boolean hasReplayState = PreferenceUtils2.getBoolean("scene_live_replay");
        if (hasReplayState) {
            LiveCrashStatistician.commitEventState("scene_live_replay", "1");
            LiveCrashStatistician.saveBooleanPreference("scene_live_replay", false);
        }

        // With crashStatisticsOpt on, the per-run context values are reset at startup: the
        // float-window and link-mic flags to false, and the background and activity strings to
        // empty. Values saved during the last run therefore do not carry into this one.
        if (LiveGrayUtils.crashStatisticsOpt) {
            LiveCrashStatistician.saveBooleanPreference("type_in_float_window", false);

            LiveCrashStatistician.saveStringPreference("type_live_in_background", "");

            LiveCrashStatistician.saveStringPreference("type_activity", "");

            LiveCrashStatistician.saveBooleanPreference("type_in_link_mic", false);
        }

        // The session manager is wired only when headerLiveNewUi is on. It is registered for
        // conversation changes and group conversation events, then filled from the local group
        // conversations and from the session conversation. isLiveSessionEnabled reports this same
        // flag.
        if (LiveGrayUtils.headerLiveNewUi) {
            LiveSessionManager sessionManager = LiveSessionManager.SingletonHolder.getInstance();
            LiveSessionManager.ConversationChangeListener changeListener =
                    new LiveSessionManager.ConversationChangeListener(sessionManager);
            IMEngine.getIMService(ConversationService.class).addConversationChangeListener(changeListener);
            LiveSessionManager.GroupConversationListener conversationListener =
                    new LiveSessionManager.GroupConversationListener(sessionManager);
            IMEngine.getIMService(ConversationService.class).addConversationListener(conversationListener);
            LiveSessionManager.LocalGroupsCallback localGroupsCallback =
                    new LiveSessionManager.LocalGroupsCallback(sessionManager);
            IMEngine.getIMService(ConversationService.class).listLocalGroupConversations(localGroupsCallback, 1000);
            LiveSessionManager.SessionConversationCallback conversationCallback =
                    new LiveSessionManager.SessionConversationCallback(sessionManager);
            // With forced local lookup enabled, the session conversation is read with
            // FORCE_FROM_LOCAL and false as extra arguments. Otherwise the two-argument overload
            // is used, with whatever source it applies by default.
            if (LiveGrayUtils.isForceLocalConversationEnabled()) {
                IMEngine.getIMService(ConversationService.class).getConversation(conversationCallback,
                        LiveSessionManager.getSessionConversationId(), false,
                        Conversation.ConversationSourceType.FORCE_FROM_LOCAL);
            } else {
                IMEngine.getIMService(ConversationService.class).getConversation(conversationCallback,
                        LiveSessionManager.getSessionConversationId());
            }
            LogHelper.logLive("LiveSessionManager-init");
        }

        // Both hooks are plain static assignments on the engine and on the AV base bridge, so any
        // later assignment to these fields replaces them.
        LiveEngine.featureProvider = new LiveFeatureProvider();

        AvBaseBridge.eventStatistician = new LiveEventStateStatistician.EventStatisticianProvider();

        // Sends the log manager's info output to the live log, with the module in square brackets
        // followed by the message.
        LogManager.setLogger(new ILog() {
            @Override
            public final void i(String module, String msg) {
                LogHelper.logLive("[", module, "]", msg);
            }
        });

        // Only onSuccess is overridden, so nothing in this method reacts when loading the dynamic
        // libraries fails. The first argument is null.
        DynamicSoLoader.loadSo(null, new DynamicSoLoader.SimpleLoadCallback() {
            @Override
            public final void onSuccess(Object result) {
                LogHelper.logLive("onApplicationCreate checkDynamicSo onSuccess!");
            }
        });

        LogHelper.logLive("LiveInterfaceImpl-onApplicationCreate: AppVersion = ", ActivityUtils.getVersionName(app));
    }

    @Override
    public final void releaseLiveResources() {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                AnchorManager.getInstance().destroy();
                PlayerManager.SingletonHolder.getInstance().destroy(false);
                ReplayManager.SingletonHolder.getInstance().stopReplay();
            }
        });
    }

    @Override
    public final void createLive(Context context, String cid, IntentRewriter intentRewriter) {
        LiveNavigator.createLive(context, cid, intentRewriter);
    }

    @Override
    public final void openLiveData(Context context, String cid, String liveUuid, long time) {
        // The null is cast to IntentRewriter to select that overload of nav2Data.
        LiveNavigator.nav2Data(context, cid, liveUuid, time, (IntentRewriter) null);
    }

    @Override
    public final void openReplayList(Activity activity, String cid) {
        // Behaves like openReplayListWithRewriter called with a null rewriter.
        LiveNavigator.openReplayList(activity, cid, null);
    }

    @Override
    public final void openReplayListWithRewriter(Activity activity, String cid, IntentRewriter intentRewriter) {
        LiveNavigator.openReplayList(activity, cid, intentRewriter);
    }

    @Override
    public final void playReplay(Context context, String cid, String liveUuid, String anchorId, String title,
            String extra, IntentRewriter intentRewriter) {
        LiveNavigator.playReplay(context, cid, liveUuid, anchorId, title, extra, intentRewriter);
    }

    @Override
    public final void chooseGroupToStartLive(Activity activity) {
        if (LiveGrayUtils.isUniformLiveEnabled()) {
            // The capacity of 1 matches the single key placed in this bundle.
            Bundle startBundle = new Bundle(1);
            startBundle.putString("from", "functionPage");
            StartLiveUtils.startLiveWithBundle(activity, startBundle);
            return;
        }

        String string = activity.getString(R.string.dt_im_transmit_select_group);
        // The tip text under the list depends on whether normal group live is enabled.
        String listTips = activity.getString(LiveGrayUtils.isNormalGroupLiveEnabled() ?
                R.string.and_my_group_conversation : R.string.dt_lv_select_conversation_list_tips);
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_list_tips", listTips);
        bundle.putString("title", string);
        bundle.putBoolean("search_mode_enabled", false);
        bundle.putBoolean("intent_key_show_menu_create", false);
        bundle.putBoolean("intent_key_show_menu_guide", false);
        bundle.putBoolean("intent_key_show_item_create", true);
        // The filter and injector travel in the bundle as Serializable values, so both classes
        // have to stay serializable for the chooser to receive them.
        bundle.putSerializable("conversation_filter", new LiveConversationFilter());
        bundle.putInt("choose_mode", 1);
        bundle.putBoolean("intent_key_group_selection_do_logic", true);
        bundle.putBoolean("intent_key_click_live", true);
        bundle.putSerializable("choose_people_from_contact_logic", new LiveChoooseInjecter());
        IMInterface.getInstance().chooseConversation(activity, bundle);
    }

    @Override
    public final void listLiveRecords(ListLiveRecordsReqObject listLiveRecordsReqObject, Callback<ListLiveRecordsRspObject> callback) {
        LiveRpcClient.getInstance().listLiveRecords(listLiveRecordsReqObject, callback);
    }

    @Override
    public final void getLiveStatistics(String cid, String liveUuid, Callback<LiveStatisticsObject> callback) {
        LiveRpcClient.getInstance().getLiveStatistics(cid, liveUuid, callback);
    }

    @Override
    public final boolean isLiveEnabled() {
        return LiveGrayUtils.isLiveEnabled(false);
    }

    @Override
    public final void listLiveViewers(ListLiveViewersReqObject listLiveViewersReqObject, Callback<ListLiveViewersRspObject> callback) {
        // Uses the V2 viewer-list call on the RPC client.
        LiveRpcClient.getInstance().listLiveViewersV2(listLiveViewersReqObject, callback);
    }

    @Override
    public final boolean isPlaying() {
        return PlayerManager.SingletonHolder.getInstance().isPlaying();
    }

    @Override
    public final View createLiveView(Activity activity, ViewGroup viewGroup, LiveEntryParams liveEntryParams) {
        LogHelper.logLive("LiveInterfaceImpl-createLiveView");
        ISession createSession = PlayerManager.SingletonHolder.getInstance().createSession(liveEntryParams);
        createSession.init(liveEntryParams);
        return createSession.getLivePlayer(false).createView(activity, viewGroup, liveEntryParams);
    }

    @Override
    public final void pauseLive() {
        PlayerManager.SingletonHolder.getInstance().pause();
    }

    @Override
    public final void refreshLiveView(LivePlayObject livePlayObject, String from) {
        boolean isFromMcs = LiveGuardHelper.isFromMcs(livePlayObject);
        boolean isFromClassroom = LiveGuardHelper.isFromClassroom(livePlayObject);

        if (!isFromMcs && !isFromClassroom) {
            ILivePlayer livePlayer = PlayerManager.SingletonHolder.getInstance().getLivePlayer();

            if (livePlayer != null) {
                livePlayer.refreshView(livePlayObject, from);
                return;
            }
            return;
        }

        PlayerManager playerManager = PlayerManager.SingletonHolder.getInstance();
        ILivePlayer livePlayer;
        // With no session, the miss is only logged and no refresh happens.
        if (playerManager.session != null) {
            livePlayer = playerManager.session.getLivePlayer(false, isFromMcs, isFromClassroom);
        } else {
            LinkMicLog.log("PM-getLivePlayer 2");
            livePlayer = null;
        }

        if (livePlayer != null) {
            livePlayer.refreshView(livePlayObject, from);
        }
    }

    @Override
    public final boolean shouldShowSmallView(Activity activity) {
        // Passes false as the second argument to the manager's shouldShowSmallView.
        return PlayerManager.SingletonHolder.getInstance().shouldShowSmallView(activity, false);
    }

    @Override
    public final boolean isSessionEmpty() {
        return PlayerManager.SingletonHolder.getInstance().isSessionEmpty();
    }

    @Override
    public final boolean isAnchorLiving() {
        return LiveGrayUtils.isLiveFeatureOnNonCached("fix_start_push_crash_android") ?
                AnchorManager.getInstance().pushStarted : AnchorManager.getInstance().isLive;
    }

    @Override
    public final void destroyFloatingWindow() {
        PlayerManager.SingletonHolder.getInstance().destroyFloatingWindow();
    }

    @Override
    public final void startLive(Activity activity, String groupId, List<String> list) {
        ArrayList arrayList;
        ArrayList emptyList = new ArrayList();
        if (CollectionUtils.isEmpty(list)) {
            arrayList = emptyList;
        } else {
            arrayList = new ArrayList(list);
        }
        StartLiveUtils.startLive(activity, groupId, arrayList, null);
    }

    @Override
    public final void startLiveWithBundle(Activity activity, Bundle bundle) {
        StartLiveUtils.startLiveWithBundle(activity, bundle);
    }

    @Override
    public final void initLargeLivePlayer(String url, int w, int h, int fps, int bitrate, int crf, int gop, String extra, int dpi, Callback<Void> callback) {
        LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
        if (largeLiveManager.liveActivity != null) {
            largeLiveManager.liveActivity.initPlayer(url, w, h, fps, bitrate, crf, gop, extra, dpi, callback);
        } else {
            callback.onException("404", "Failed init LargeLiveActivity");
        }
    }

    @Override
    public final void largeLivePlay() {
        LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
        if (largeLiveManager.liveActivity != null) {
            largeLiveManager.liveActivity.playerPlay();
        }
    }

    @Override
    public final void largeLivePause() {
        LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
        if (largeLiveManager.liveActivity != null) {
            largeLiveManager.liveActivity.playerPause();
        }
    }

    @Override
    public final void largeLiveSeekTo(int seekTime) {
        LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
        if (largeLiveManager.liveActivity != null) {
            largeLiveManager.liveActivity.playerSeekTo(seekTime);
        }
    }

    @Override
    public final int getLargeLivePosition() {
        LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
        // Returns 0 when no large-live activity is held, so a result of 0 can mean either position
        // zero or no player.
        return largeLiveManager.liveActivity == null ? 0 : largeLiveManager.liveActivity.getPlayerPosition();
    }

    @Override
    public final void hideLargeLivePlayer() {
        LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
        if (largeLiveManager.liveActivity != null) {
            largeLiveManager.liveActivity.hidePlayer();
        }
    }

    @Override
    public final void showLargeLivePlayer() {
        LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
        if (largeLiveManager.liveActivity != null) {
            largeLiveManager.liveActivity.showPlayer();
        }
    }

    @Override
    public final void destroyLargeLivePlayer() {
        LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
        if (largeLiveManager.liveActivity != null) {
            largeLiveManager.liveActivity.destroyPlayer();
        }
    }

    @Override
    public final void updateLargeLiveDrawingCache() {
        LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
        if (largeLiveManager.liveActivity != null) {
            largeLiveManager.liveActivity.updateDrawingCache();
        }
    }

    @Override
    public final boolean isConversationLiveEnabled(Conversation conversation) {
        // The app config switch is read first, defaulting to true, so only an explicit false skips
        // the per-conversation check that follows.
        if (!ConfigUtils.getBoolean(R.string.is_live_enabled, true)) {
            return false;
        }
        return LiveGrayUtils.isLiveEnabledFor(conversation, false);
    }

    @Override
    public final boolean isGuardedConversation(Conversation conversation) {
        return LiveGuardHelper.isGuardedConversation(conversation);
    }

    @Override
    public final void setConversationLiveSwitch(Conversation conversation, boolean enabled) {
        LiveGrayUtils.setConversationLiveSwitch(conversation, enabled);
    }

    @Override
    public final boolean isLiveRecordAllowed(Conversation conversation) {
        // Same pattern as isConversationLiveEnabled: an explicit false in config turns recording
        // off before the per-conversation rule is consulted.
        if (!ConfigUtils.getBoolean(R.string.is_live_record_enabled, true)) {
            return false;
        }
        return LiveGrayUtils.isLiveRecordAllowed(conversation);
    }

    @Override
    public final boolean isLiveViewerEnabled() {
        return LiveGrayUtils.isLiveViewerEnabled();
    }

    @Override
    public final void clearRedDot(String cid) {
        RedDotHelper.setRedDotState(cid, false);
    }

    @Override
    public final LiveView createLiveEntryView(Activity activity, ViewGroup viewGroup) {
        // Builds a new view object on every call; this method caches nothing.
        return new LiveViewImpl(activity, viewGroup);
    }

    @Override
    public final void listLiveConversations(final Callback<List<LiveConversationObject>> callback) {
        if (callback != null) {
            LiveGuardHelper.getLiveConversations(null, new Callback<List<LiveGroupItem>>() {
                @Override
                public final void onSuccess(List<LiveGroupItem> list) {
                    ArrayList<LiveConversationObject> arrayList = null;
                    if (list != null) {
                        arrayList = new ArrayList<>(list.size());
                        for (LiveGroupItem it : list) {
                            LiveConversationObject conversation = InteractionSettingConverter.convert(it);
                            if (conversation != null) {
                                arrayList.add(conversation);
                            }
                        }
                    }
                    callback.onSuccess(arrayList);
                }

                @Override
                public final void onException(String errorCode, String reason) {
                    callback.onException(errorCode, reason);
                }

                @Override
                public final void onProgress(List<LiveGroupItem> o, int progress) {
                }
            });
        }
    }

    @Override
    public final void addLiveListChangeListener(LiveListChangeListener listener) {
        LiveListManager liveListManager = LiveListManager.getInstance();
        // Null listeners and listeners already in the list are ignored, so adding the same
        // listener twice leaves a single entry.
        if (listener != null && !liveListManager.listeners.contains(listener)) {
            liveListManager.listeners.add(listener);
        }
    }

    @Override
    public final void removeLiveListChangeListener(LiveListChangeListener listener) {
        LiveListManager liveListManager = LiveListManager.getInstance();
        // A null listener is ignored here.
        if (listener != null) {
            liveListManager.listeners.remove(listener);
        }
    }

    @Override
    public final void getLiveRecords(final int maxId, final int i, final int type, final Callback<ListLiveRecordsRspObject> callback) {
        if (callback != null) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    LiveRecordCache recordCache = LiveRecordCache.getInstance();
                    recordCache.threadChecker.check("getValue");
                    LiveRecordCache.CacheKey key = new LiveRecordCache.CacheKey(type, maxId);
                    // An entry younger than 60000 ms is returned without an RPC. Example: an entry
                    // stored at time t is still served at t+59999 and is removed at t+60000.
                    LiveRecordCache.CacheEntry entry = recordCache.cacheMap.get(key);
                    ListLiveRecordsRspObject value = null;
                    if (entry != null) {
                        // cached records are reused for one minute
                        if (ActivityUtils.now() - entry.timestamp < 60000L) {
                            value = entry.records;
                        } else {
                            // Expired entries are removed when they are read, and the call then
                            // goes on to the RPC below.
                            recordCache.cacheMap.remove(key);
                        }
                    }
                    if (value != null) {
                        callback.onSuccess(value);
                        return;
                    }
                    Callback<ListLiveRecordsRspObject> recordsCallback = new Callback<ListLiveRecordsRspObject>() {
                        @Override
                        public final void onProgress(ListLiveRecordsRspObject listLiveRecordsRspObject, int i) {
                            callback.onProgress(listLiveRecordsRspObject, i);
                        }

                        @Override
                        public final void onSuccess(ListLiveRecordsRspObject listLiveRecordsRspObject) {
                            LiveRecordCache recordCache = LiveRecordCache.getInstance();
                            // Only non-null responses are stored, under the same type and maxId
                            // key the lookup used, stamped with the time the response arrived. A
                            // null response still reaches the caller.
                            if (listLiveRecordsRspObject != null) {
                                recordCache.threadChecker.check("putValue");
                                recordCache.cacheMap.put(new LiveRecordCache.CacheKey(type, maxId),
                                        new LiveRecordCache.CacheEntry(listLiveRecordsRspObject, ActivityUtils.now()));
                            }
                            callback.onSuccess(listLiveRecordsRspObject);
                        }

                        @Override
                        public final void onException(String s, String s1) {
                            callback.onException(s, s1);
                        }
                    };

                    // type 3 calls getLiveRecordsStartByMe, which receives no type. Every other
                    // value calls getLiveRecordsAroundMe and passes the type on.
                    if (type != 3) {
                        LiveRpcClient.getInstance().getLiveRecordsAroundMe(type, maxId, i, recordsCallback);
                    } else {
                        LiveRpcClient.getInstance().getLiveRecordsStartByMe(maxId, i, recordsCallback);
                    }
                }
            });
        }
    }

    @Override
    public final boolean isAutoPlay(Intent intent) {
        return DingTalkUtils.isAutoPlay(intent);
    }

    @Override
    public final void getDynamicMsgUnreadCount(Callback<LiveDynamicMsgObject> callback) {
        LiveRpcClient.getInstance().getDynamicMsgUnreadCount(callback);
    }

    @Override
    public final void listLiveFuncMessages(final long timestamp, final int count, final boolean forward, final Callback<List<LiveFuncMsgObject>> callback) {
        if (callback == null) {
            return;
        }
        if (count <= 0) {
            callback.onException("400", "count is less than 0");
            return;
        }
        long currentUid = AccountManager2.getInstance().getCurrentUid();
        String cid = IMInterface.getInstance().buildSingleConversationId(527778660L, currentUid, false);
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public final void onProgress(Conversation conversation, int i) {
            }

            @Override
            public final void onSuccess(Conversation conversation) {
                // A null conversation is reported to the caller as code 404 instead of being
                // treated as an empty result.
                if (conversation == null) {
                    callback.onException("404", "conversation is null");
                    return;
                }
                // An empty text message stamped at timestamp minus one is the anchor for
                // listRpcMessages, and count and forward set the page size and direction. Example:
                // a timestamp of 1000 builds an anchor stamped 999.
                conversation.listRpcMessages(IMEngine.getIMService(MessageBuilder.class).buildTextMessage("", timestamp - 1L), count, forward, new Callback<List<Message>>() {
                    @Override
                    public final void onSuccess(List<Message> list) {
                        ArrayList<LiveFuncMsgObject> arrayList = new ArrayList<>();
                        if (list != null) {
                            for (Message message : list) {
                                LiveFuncMsgObject fromMsg = LiveFuncMsgObject.fromMsg(message);
                                if (fromMsg != null) {
                                    arrayList.add(fromMsg);
                                }
                            }
                        }
                        callback.onSuccess(arrayList);
                    }

                    @Override
                    public final void onException(String code, String reason) {
                        callback.onException(code, reason);
                    }

                    @Override
                    public final void onProgress(List<Message> list, int i) {
                    }
                });
            }

            @Override
            public final void onException(String code, String reason) {
                callback.onException(code, reason);
            }
        }, cid);
    }

    @Override
    public final void detachVideoFromParent() {
        if (PlayerManager.SingletonHolder.getInstance().isSessionEmpty()) {
            return;
        }
        if (PlayerManager.SingletonHolder.getInstance().isInSmall()) {
            return;
        }
        if (LiveGrayUtils.isClassroomNotDetached() && PlayerManager.SingletonHolder.getInstance().isClassroomLive()) {
            return;
        }

        try {
            IVideoKit videoKit = PlayerManager.SingletonHolder.getInstance().getVideoKit();
            if (videoKit == null) {
                return;
            }

            ViewGroup videoView = videoKit.getView();
            ViewParent parent = videoView.getParent();

            // instanceof is false for a null parent, so a view that has no parent also returns
            // here.
            if (!(parent instanceof ViewGroup)) {
                return;
            }

            ViewGroup parentViewGroup = (ViewGroup) parent;
            parentViewGroup.removeView(videoView);

            PlayerManager playerManager = PlayerManager.SingletonHolder.getInstance();
            if (playerManager.session != null) {
                // The forced refresh runs only after the view has been removed. With no session,
                // only a log entry is written.
                playerManager.session.refreshViewForce();
            } else {
                LinkMicLog.log("PM-refreshViewForce");
            }
        } catch (Throwable e) {
            LogHelper.logLive("detachedFromVideoParent error=", e.getMessage());
        }
    }

    @Override
    public final void openLiveShow(Context context, Bundle bundle) {
        // When the art entrance is not shown, a toast appears and no navigation happens.
        if (!LiveGrayUtils.isArtEntranceShown()) {
            ToastUtils.showToast(R.string.dt_live_show_unavailable_tip);
            return;
        }
        TrackerManager.from(context).to("https://live.app.example/live_show.html", new LiveNavigator.LiveShowRewriter(bundle));
    }

    @Override
    public final BaseDingTalkVideoView createVideoView(Context context) {
        return new DingTalkVideoView(context);
    }

    @Override
    public final boolean isLiveEntranceUrl(String s) {
        // TextUtils.equals needs an exact match, so any extra query parameter or difference in
        // case gives false, and so does a null argument.
        return TextUtils.equals("https://qr.app.example/page/liveentrance", s);
    }

    @Override
    public final boolean openMiniAppLiveHome(Context context, Bundle bundle) {
        if (!LiveGrayUtils.isMiniAppEntranceEnabled()) {
            return false;
        }

        if (!(context instanceof Activity)) {
            return false;
        }

        Activity activity = (Activity) context;
        Uri parse = Uri.parse("https://h5.app.example/live-one/index.html?from=conversation");
        MainModuleInterface.getInstance().openUri(activity, parse, bundle);
        return true;
    }

    @Override
    public final void joinGroupAndWatch(String cid, String liveUuid, boolean inGroup) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(liveUuid)) {
            return;
        }

        if (inGroup) {
            LogHelper.logLive("[joinGroup] already in group");
            LiveWatchHelper.watchLive(DeviceUtils.getTopActivity(), cid, liveUuid);
        } else {
            JoinGroupReqModel joinGroupReqModel = new JoinGroupReqModel(cid, liveUuid);
            LiveRpcClient.getInstance().joinGroup(joinGroupReqModel, new JoinGroupCallback(cid, liveUuid));
        }
    }

    @Override
    public final void preResolveLiveHost() {
        if (!LiveGrayUtils.isPreResolveOptimized()) {
            LiveHostIpResolver.INSTANCE.preResolveLiveHost();
        }
    }

    @Override
    public final boolean isTeleInAnchorLiving() {
        return LiveGrayUtils.isTeleInAnchorLiving();
    }

    @Override
    public final void checkLiveStatusDelayed() {
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public final void run() {
                LiveStatusChecker.check();
            }
        }, TimeUnit.SECONDS.toMillis(5L));
    }

    @Override
    public final boolean isPublicAndGroupOneContainer() {
        return LiveGrayUtils.isPublicAndGroupOneContainer();
    }

    @Override
    public final boolean isClassroomNativePlayEnabled() {
        return LiveGrayUtils.isLiveFeatureNotOff("enable_classroom_native_play_android");
    }

    @Override
    public final void chooseLinkLiveConversations(Activity activity, Bundle bundle, ApiEventListener<String> callback) {
        LiveLinkHelper liveLinkHelper = new LiveLinkHelper(activity, bundle, callback);
        Bundle options = new Bundle();
        options.putBoolean("intent_key_inverse_choose_conversation", true);
        options.putBoolean("search_mode_enabled", true);
        options.putInt("count_limit", liveLinkHelper.countLimit);
        options.putInt("choose_mode", 0);
        options.putString("activity_identify", "link_live_list");
        options.putString("title", liveLinkHelper.title);
        options.putStringArrayList("conversation_ids", liveLinkHelper.conversationIds);
        options.putSerializable("intent_key_choose_control",
                new LiveLinkHelper.LiveChooseControlAdapter(liveLinkHelper.listener, null));

        if (liveLinkHelper.activity == null) {
            liveLinkHelper.activity = DeviceUtils.getTopActivity();
        }
        if (liveLinkHelper.activity != null) {
            IMInterface.getInstance().chooseConversation(liveLinkHelper.activity, options);
        }
    }

    @Override
    public final boolean isPlayingInSmallOrReplay() {
        return (PlayerManager.SingletonHolder.getInstance().isInSmall() && PlayerManager.SingletonHolder.getInstance().isPlaying()) ||
                (ReplayManager.SingletonHolder.getInstance().isReplayActive() && ReplayManager.SingletonHolder.getInstance().isReplayVisible());
    }

    @Override
    public final boolean allowPlayWithMobile() {
        return LiveConfigs.INSTANCE.getAllowPlayWithMobile();
    }

    @Override
    public final boolean allowBackgroundPlay() {
        return LiveConfigs.INSTANCE.getAllowBackgroundPlay();
    }

    @Override
    public final boolean isScreencasting() {
        AnchorManager anchorManager = AnchorManager.getInstance();
        if (anchorManager.isMultiLinkMic()) {
            return anchorManager.pushStreamStrategy != null && anchorManager.pushStreamStrategy.isScreencasting();
        }
        return anchorManager.anchorStrategy != null && anchorManager.anchorStrategy.isScreencasting();
    }

    @Override
    public final boolean isLiveSessionEnabled() {
        return LiveGrayUtils.headerLiveNewUi;
    }

    @Override
    public final void setDebugEnabled(final boolean isDebug) {
        LiveLogAdapter.setDebugEnabled(isDebug);
    }

    @Override
    public final void addSessionChangedListener(ILiveSessionChangedListener listener) {
        LiveSessionManager.SingletonHolder.getInstance().addSessionChangedListener(listener);
    }

    @Override
    public final void removeSessionChangedListener(ILiveSessionChangedListener listener) {
        LiveSessionManager.SingletonHolder.getInstance().removeSessionChangedListener(listener);
    }

    @Override
    public final void openGroupAnchorList(Context context, String groupid, IntentRewriter intentRewriter) {
        TrackerManager.from(context).to("https://live.app.example/group_anchor_list.html", new LiveNavigator.GroupAnchorListRewriter(groupid, context, intentRewriter));
    }

    @Override
    public final void openLiveSession(Context context) {
        TrackerManager.from(context).to("https://live.app.example/live_session.html", new LiveNavigator.LiveSessionRewriter(context));
    }

    @Override
    public final void playLive() {
        PlayerManager playerManager = PlayerManager.SingletonHolder.getInstance();
        // This method and the two listener methods below do nothing without a session. A listener
        // passed to registerLiveStatusListener before any session exists is dropped, not kept for
        // later.
        if (playerManager.session != null) {
            playerManager.session.playLive();
        }
    }

    @Override
    public final void registerLiveStatusListener(LiveStatusListener listener) {
        PlayerManager playerManager = PlayerManager.SingletonHolder.getInstance();
        if (playerManager.session != null) {
            playerManager.session.registerLiveStatusListener(listener);
        }
    }

    @Override
    public final void unregisterLiveStatusListener() {
        PlayerManager playerManager = PlayerManager.SingletonHolder.getInstance();
        if (playerManager.session != null) {
            playerManager.session.unregisterLiveStatusListener();
        }
    }

    @Override
    public final boolean isFloatWindowEnabled() {
        return FloatWindowUtil.isEnabled();
    }

    @Override
    public final void startLiveForGroup(Activity activity, String groupId) {
        // Passes a null list, whereas startLive replaces a null list with an empty one.
        StartLiveUtils.startLive(activity, groupId, null, null);
    }

    @Override
    public final void checkUnfinishedLive(Activity activity, String groupId) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }

        if (TextUtils.isEmpty(groupId) || AnchorManager.getInstance().isLive) {
            return;
        }

        UnfinishedLiveCallback callback = new UnfinishedLiveCallback(activity, groupId);

        IMEngine.getIMService(ConversationService.class).getConversation(
                TrackerManager.getInstance().newCallback(callback, Callback.class, activity), groupId);
    }

    @Override
    public final void openVideoPlayer(Context context, Bundle bundle) {
        TrackerManager.from(context).to("https://live.app.example/video_player.html", new LiveNavigator.VideoPlayerRewriter(bundle));
    }

    @Override
    public final boolean isLiveFeatureEnabled() {
        return LiveFeatureFlags.enabled;
    }

    @Override
    public final void listLocalGroupConversations(Callback<Map<String, Conversation>> callback) {
        // The caller's callback is wrapped in LiveGuardHelper.LocalGroupsCallback, which receives
        // the local group listing.
        LiveGuardHelper.LocalGroupsCallback innerCallback = new LiveGuardHelper.LocalGroupsCallback(callback);
        IMEngine.getIMService(ConversationService.class).listLocalGroupConversations(innerCallback, 1000);
    }

    @Override
    public final void handleShareUniformLive(Activity activity, Bundle bundle) {
        // Needs a non-empty liveUuid in the bundle; without one, a log entry is the only effect.
        final String liveUuid = bundle.getString("liveUuid");

        if (TextUtils.isEmpty(liveUuid)) {
            LogHelper.logLive("handleShareUniformLive: liveUuid null");
            return;
        }

        // Bundle.getBoolean gives false when the key is absent, so link sharing is off unless the
        // caller sets it.
        boolean allowLinkShare = bundle.getBoolean("allow_link_share");

        GetForecastDetailReqModel requestModel = new GetForecastDetailReqModel();
        requestModel.liveUuid = liveUuid;

        ShareUniformLiveCallback innerCallback =
                new ShareUniformLiveCallback(activity, liveUuid, allowLinkShare);

        // The forecast detail for this uuid is requested, and ShareUniformLiveCallback receives
        // the activity, the uuid and the share flag.
        LiveRpcUtils.getForecastDetail2(requestModel, innerCallback);
    }

    @Override
    public final boolean hasLive(Conversation conversation) {
        LiveSessionManager sessionManager = LiveSessionManager.SingletonHolder.getInstance();
        // A null conversation or an empty conversation id logs and returns false. Otherwise the
        // session manager decides by conversation id.
        if (conversation != null && !TextUtils.isEmpty(conversation.conversationId())) {
            return sessionManager.hasLive(conversation.conversationId());
        }
        LogHelper.logLive("LiveSessionManager-hasLive: empty cid");
        return false;
    }

    @Override
    public final List<LiveSession> getLiveSessions() {
        // Returns the manager's sessions field itself, with no copy made here, so changes made
        // through the result affect the manager's list.
        return LiveSessionManager.SingletonHolder.getInstance().sessions;
    }

    @Override
    public void init(Application application) {
    }
}
