/*
 * Runs the broadcaster side of a live session: it starts, publishes and stops the live through RPC
 * calls, starts the push stream once native libraries load, lays out the link-mic video windows,
 * pushes share and interaction settings, and turns incoming events into view updates. Cross-screen
 * state such as the live cid, the cached LiveInfoObject and the guest session id is read from the
 * AnchorManager singleton, while per-screen state (share flags, subscription and retry flags)
 * lives in fields here. The constructor binds the view. registerListeners wires a local broadcast
 * receiver, a conversation listener, a live change listener and a power message listener, each
 * only once. destroy unsubscribes and removes all of them, so it should be the last call.
 * startLive's success path feeds getLiveRecord and applySettings, which needs setLiveSettings to
 * have been called first.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;
import com.alibaba.android.avbase.idl.model.ListRoomActivePluginsRspModel;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.avbase.powermsg.nano.SysBizV1;
import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.business.holmes.AnchorHomesWorker;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.idl.models.ListApplyWheatUserReqModel;
import com.alibaba.android.dingtalk.live.idl.models.SetLiveInteractionSettingReqModel;
import com.alibaba.android.dingtalk.live.im.LiveChangeListener;
import com.alibaba.android.dingtalk.live.im.model.LiveMessageObject;
import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.android.dingtalk.live.rpc.model.EvenWheatBroadCastObject;
import com.alibaba.android.dingtalk.live.rpc.model.LinkMicExtensionObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.ui.anchor.AnchorContract;
import com.alibaba.android.dingtalk.live.ui.anchor.state.IStateUpdater;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.IActionListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.taobao.anchor.PushInstance;
import com.taobao.living.api.TBConstants;
import com.taobao.living.api.artc.ArtcVideoLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnchorPresenter implements AnchorContract.Presenter {
    /**
     * The view is set once in the constructor and read by every callback; destroy does not clear
     * it.
     */
    AnchorContract.View view;

    // 返回到主播页面时，不需要加载直播结束页面
    boolean ignoreLiveDataPage;

    /**
     * Filled either by its setter or by a successful getLiveRecord, which also drives the share
     * button's visibility from whether this is empty.
     */
    private String sharePublicUrl;
    private String coverUrl;

    /**
     * These listener fields stay null until registerListeners, which uses null as its "not yet
     * registered" test. destroy unregisters each one and nulls it again.
     */
    private ConversationListener2 conversationListener;
    private BroadcastReceiver     receiver;

    private IDataChangedListener<PowerMessage> dataListener;
    private LiveChangeListener                 liveChangeListener;
    /**
     * Created in the constructor and released and nulled in destroy.
     */
    private InteractionManager                 linkMicHelper;
    /**
     * Only created when the enter-room check is on at construction time. Its null-ness chooses
     * between the BarrageManager path and the PowerMessageUtils path in subscribe and destroy.
     */
    private BarrageManager                     barrageManager;

    // 是否为粉丝在大屏模式
    private boolean                                        linkMicSwitchToFans;

    // UI checker status
    boolean allowOutSideGroupBroadcast, allowAudienceShare, thumbupDisabled;
    /**
     * Starts at 0, and only the broadcast receiver writes it, setting it to 1 once the cached live
     * info has non-empty shareToCids.
     */
    int broadcastState;

    /**
     * Guards the non-AnchorManager subscribe path against repeats and tells destroy whether to
     * unsubscribe. The BarrageManager path sets it at once; the PowerMessageUtils path sets it
     * only in the success callback.
     */
    private boolean subscribed;
    /**
     * Once retry sets this, later retry calls return at once; nothing in this class sets it back
     * to false.
     */
    private boolean retrying;

    /**
     * Stored by setLiveSettings and passed to applySettings after startLive succeeds; if it is
     * still null there, applySettings just logs and returns.
     */
    SettingObject liveSettings;

    /**
     * The presenter registers itself on the view before building its helpers. The enter-room check
     * is read once here, so changing that flag later has no effect on this instance.
     */
    public AnchorPresenter(AnchorContract.View view) {
        this.view = view;
        this.view.setPresenter(this);

        linkMicHelper = new InteractionManager();
        if (LiveGrayUtils.isInteractionEnterRoomEnabled()) {
            barrageManager = new BarrageManager();
        }
    }

    /**
     * Used by publishLive, both for publishing and for listing shared cids. createUniformLive goes
     * through the static LiveCreateService.createLive instead.
     */
    private LiveCreateService uniformLiveCreator = new LiveCreateService();

    @Override
    public void updateBarrageConfig(boolean enabled) {
        if (LiveGrayUtils.isAnchorSubscribeEnabled()) {
            AnchorManager.getInstance().setInteractionMuted(enabled);
        } else if (barrageManager != null) {
            barrageManager.setMuted(enabled);
        }
    }

    /**
     * One pending share-permission change. type selects the updater built by
     * IStateUpdater.Factory, current is the presenter's confirmed value, updated is the target
     * value, and listener copies the target into the presenter field when the updater reports
     * done.
     */
    static final class ShareOption {
        int              type;
        boolean          current;
        boolean          updated;
        IActionListener  listener;

        ShareOption(int type, boolean current, boolean updated, IActionListener listener) {
            this.type = type;
            this.current = current;
            this.updated = updated;
            this.listener = listener;
        }
    }

    @Override
    public void applySettings(final String cid, final String liveUuid, final SettingObject object) {
        if (object == null) {
            LogHelper.logLive("settingObject = null");
            return;
        }

        AnchorManager.getInstance().saveSetting(liveUuid, object);

        // The thumbup value is read into a local here, so its onDone stores this snapshot. The
        // type 1 and 2 listeners instead read object.shareSetting at the moment onDone runs.
        boolean disableThumbup = object.shareSetting.disableThumbup;
        final Activity activity = view.getActivity();

        final List<ShareOption> options = new ArrayList<>();
        if (LiveGrayUtils.isShareLiveUpgradeEnabled() && object != null) {
            options.add(new ShareOption(1, allowOutSideGroupBroadcast,
                    object.shareSetting.allowOutSideGroupBroadcast, TrackerManager.wrap(new IActionListener() {
                @Override
                public void onDone() {
                    allowOutSideGroupBroadcast = object.shareSetting.allowOutSideGroupBroadcast;
                }
            }, IActionListener.class, activity)));
            options.add(new ShareOption(2, allowAudienceShare,
                    object.shareSetting.allowAudienceShare, TrackerManager.wrap(new IActionListener() {
                @Override
                public void onDone() {
                    allowAudienceShare = object.shareSetting.allowAudienceShare;
                }
            }, IActionListener.class, activity)));
        }
        options.add(new ShareOption(3, thumbupDisabled, disableThumbup,
                TrackerManager.wrap(new IActionListener() {
            @Override
            public void onDone() {
                thumbupDisabled = disableThumbup;
            }
        }, IActionListener.class, activity)));

        // The list always holds at least the type 3 option, so this branch is always taken.
        if (!CollectionUtils3.isEmpty(options)) {
            Activity hostActivity = view.getActivity();
            LiveInfoObject liveInfoObject = AnchorManager.getInstance().liveInfo;
            for (ShareOption sharePermission : options) {
                // Each request carries the cid, uuid, old and new values, and whether the cached
                // live is uniform. A null cached liveInfo counts as not uniform.
                IStateUpdater.CommonStateUpdateInfo requestBuilder = new IStateUpdater.CommonStateUpdateInfo(cid, liveUuid,
                        sharePermission.current, sharePermission.updated, liveInfoObject != null && liveInfoObject.isUniformLive());
                IStateUpdater stateUpdater = IStateUpdater.Factory.create(hostActivity, sharePermission.type, requestBuilder, sharePermission.listener);
                stateUpdater.update();
            }
        }
    }

    @Override
    public void retry() {
        if(retrying) {
            return;
        }

        retrying = true;

        String cid  = AnchorManager.getInstance().liveCid;
        String uuid = AnchorManager.getInstance().getLiveUuid();

        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(uuid)) {
            LogHelper.logLive("[retry] unknown cid or uuid");
            return;
        }

        getLiveRecord(cid, uuid);
    }

    @Override
    public void stopLive(String session, final ApiEventListener<StopLiveRspObject> listener) {
        LogHelper.logLive("stopLive");
        String                                             cid     = AnchorManager.getInstance().liveCid;
        final LiveInfoObject                               object = AnchorManager.getInstance().liveInfo;
        if (object == null) {
            LogHelper.logLive("stopLive with incorrect params");
            return;
        }
        view.showLoading();
        StopLiveReqObject reqObject = new StopLiveReqObject();
        reqObject.cid = cid;
        reqObject.liveUuid = object.liveUuid;
        reqObject.nickname = session;
        reqObject.unifyLiveType = object.unifyLiveType;
        reqObject.liveFromType = object.liveFromType;

        final String finalCid = cid;
        Callback<StopLiveRspObject> stopLiveCallback = TrackerManager.wrap(new Callback<StopLiveRspObject>() {
            @Override
            public void onSuccess(StopLiveRspObject stopLiveRspObject) {
                // With no listener the view handles the stop response itself. With a listener,
                // ignoreLiveDataPage is raised first so the next default end message on the live
                // conversation does not open the data page; the listener receives null rather than
                // the response.
                if (listener == null) {
                    view.onLiveStop(stopLiveRspObject);
                }
                else {
                    ignoreLiveDataPage = true;
                    listener.onDataReceived(null);
                }

                view.dismissLoading();
                // Outcome reporting: success reports 1 with an empty code and reason, and failure
                // reports 0 with the server code and reason, both tagged with the live uuid and
                // cid.
                StartLiveUtils.reportStopLiveEvent(1, "", "", object.liveUuid, finalCid);

            }

            @Override
            public void onProgress(StopLiveRspObject stopLiveRspObject, int i) {
                ApiEventListener progressListener = listener;
                if (progressListener != null) {
                    progressListener.onProgress(stopLiveRspObject, i);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ErrorReporter.reportStopLiveError(code, reason, object.liveUuid, object.cid);
                AppLogger.log("live", null, StringUtils2.concat(new String[]{"stopLive failed, errorCode=", code, ", reason=" + reason}));
                ToastUtils.showToast(LiveResources.string.dt_lv_stop_live_failed_retry);
                view.dismissLoading();
                if (listener != null) {
                    listener.onException(code, reason);
                }
                StartLiveUtils.reportStopLiveEvent(0, code, reason, object.liveUuid, finalCid);
            }
        }, Callback.class, view.getActivity());

        if (object.isUniformLive()) {
            LiveRpcUtils.stopLive2(reqObject, stopLiveCallback);
        } else {
            LiveRpcClient.getInstance().stopLive(reqObject, stopLiveCallback);
        }
    }

    @Override
    public void startPushStream(final boolean shouldPush) {
        subscribe();
        DynamicSoLoader.loadSo(view.getActivity(), new DynamicSoLoader.SimpleLoadCallback() {
            @Override
            public void onSuccess(Object data) {
                if(!ActivityUtils2.isActivityAlive(view.getActivity())) {
                    return;
                }

                PushInstance instance = view.getPushInstance();
                if (instance != null) {
                    LiveInfoObject liveInfo = AnchorManager.getInstance().liveInfo;
                    if (liveInfo != null && shouldPush) {
                        instance.a(liveInfo.liveUuid, liveInfo.inputStreamUrl);
                    }
                }
                view.onPushStreamStart();
            }
        });
    }

    @Override
    public void switchLinkMic(final LinkMicExtensionObject extension) {
        // The flag is flipped and the view notified before the layout is recomputed, so
        // adjustLinkMicLayout sees the new role assignment.
        linkMicSwitchToFans = !linkMicSwitchToFans;
        view.onLinkMicSwitch();
        adjustLinkMicLayout(extension);
    }

    @Override
    public boolean isLinkMicSwitchToFans() {
        return linkMicSwitchToFans;
    }

    @Override
    public void adjustLinkMicLayout(LinkMicExtensionObject extension) {
        PushInstance instance = view.getPushInstance();
        if(instance == null) {
            return;
        }

        String host = String.valueOf(AccountManager2.getInstance().getCurrentUid());
        String guest = AnchorManager.getInstance().sessionId;
        String smallUid = linkMicSwitchToFans ? host : guest;
        String largeUid = linkMicSwitchToFans ? guest : host;
        if (TextUtils.isEmpty(smallUid)) {
            if(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new RuntimeException("smallUid empty");
            }

            LogHelper.logLive("smallUid is empty");
            return;
        }

        if (TextUtils.isEmpty(largeUid)) {
            if(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new RuntimeException("largeUid empty");
            }

            LogHelper.logLive("largeUid is empty");
            return;
        }

        LiveInfoObject liveInfo = AnchorManager.getInstance().liveInfo;
        boolean isLandScape = liveInfo != null && liveInfo.isLandscape();
        // High definition gives a 1280 by 720 canvas; any other definition gives 640 by 360.
        boolean isHighDefinition = instance.f == TBConstants.VideoDefinition.HighDefinition;
        int canvasW = isHighDefinition ? 1280 : 640;
        int canvasH = isHighDefinition ? 720 : 360;

        // Landscape swaps the two sides, e.g. 640 by 360 becomes canvasW 360 and canvasH 640.
        if (isLandScape) {
            int r = canvasW;
            canvasW = canvasH;
            canvasH = r;
        }
        // layout coordinates are normalized to 1000
        float scaleX = 1000.0f / canvasH;
        // canvasH drives the x axis and canvasW the y axis. For portrait standard definition,
        // scaleX is 1000/360, about 2.78, and scaleY is 1000/640 = 1.5625.
        float scaleY = 1000.0f / canvasW;
        // The default small window is a fifth of each side. For portrait standard definition that
        // is (int)(0.2*360) = 72 wide and (int)(0.2*640) = 128 tall.
        int logicWidth = (int) (0.2 * canvasH);
        int logicHeight = (int)( 0.2 * canvasW);

        // With a guest size, the longer side of the small window takes the larger default and the
        // other side follows the guest's aspect ratio. A 1280x720 guest gives 128 wide and
        // (int)(128*0.5625) = 72 tall; a 720x1280 guest gives 72 wide and 128 tall.
        if (extension != null) {
            logicWidth = Math.max(logicWidth, logicHeight);
            if(extension.width > extension.height) {
                logicHeight = (int) (logicWidth * ((float)extension.height / extension.width));
            }
            else {
                int tmp = (int) (logicWidth * ((float)extension.width / extension.height));
                logicHeight = logicWidth;
                logicWidth = tmp;
            }
        }

        // Margins from the bottom-right edge: for 640 by 360, spaceh is (int)99.2 = 99 and spaceV
        // is (int)11.88 = 11. Without a guest size, the small rect then lands at x =
        // (360-72-11)*2.78 ≈ 769 and y = (640-128-99)*1.5625 ≈ 645, about 200 by 200 units.
        int spaceh = (int) (0.155 * canvasW);
        int spaceV = (int) (0.033 * canvasH);
        ArtcVideoLayout layout = new ArtcVideoLayout();
        ArtcVideoLayout.ArtcVideoRect smallRect = layout.new ArtcVideoRect(
                (int)((canvasH - logicWidth - spaceV) * scaleX),
                (int)((canvasW - logicHeight - spaceh) * scaleY), 1, (int) (logicWidth * scaleX),
                (int) (logicHeight * scaleY), smallUid);
        // The large window fills the whole 1000 by 1000 area from the origin.
        ArtcVideoLayout.ArtcVideoRect bigRect = layout.new ArtcVideoRect(
                0, 0, 0, 1000, 1000, largeUid);

        // The small rect is added before the full-area rect.
        layout.desc = new ArrayList<>(2);
        layout.desc.add(smallRect);
        layout.desc.add(bigRect);
        layout.bg_color = 0;

        // If the push instance's a field is null, the computed layout is dropped without being
        // applied.
        if (instance.a != null) {
            instance.a.setVideoLayout(layout);
        }
    }

    @Override
    public void setSharePublicUrl(String url) {
        sharePublicUrl = url;
    }

    @Override
    public void setCoverUrl(String url) {
        coverUrl = url;
    }

    @Override
    public String getSharePublicUrl() {
        return sharePublicUrl;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public SettingObject.ShareSetting getCurrentState() {
        return new SettingObject.ShareSetting(allowOutSideGroupBroadcast, allowAudienceShare, thumbupDisabled);
    }

    @Override
    public void createUniformLive(final LiveInfoObject liveInfo, final CreateLiveInfo createInfo) {
        if (liveInfo == null) {
            LogHelper.logLive("AnchorPresenter-createUniformLive: liveInfo null");
            return;
        }
        if (LiveGrayUtils.isCreateLiveBeforeLiving()) {
            view.onUniformLiveCreate(liveInfo.liveUuid, liveInfo.inputStreamUrl, liveInfo.publicLandingUrl);
            return;
        }

        LiveCreateService.createLive(liveInfo, createInfo, new Callback() {
            @Override
            public void onSuccess(Object result) {
                view.onUniformLiveCreate(liveInfo.liveUuid, liveInfo.inputStreamUrl, liveInfo.publicLandingUrl);
            }

            @Override
            public void onException(String code, String reason) {
                LiveEventStateStatistician.commitEventState2("scene_live_start", "1");
                ErrorReporter.reportStartLiveError(code, reason, null, null);
                view.showRetryDialog(reason, null, LiveResources.string.sure, false);

                Map<String, String> arg = new HashMap<>();
                arg.put("result", "0");
                arg.put("error_code", code);
                arg.put("error_msg", reason);
                IHolmesWorker.Factory.getInstance().onEvent("main_flow", "start_live_request", arg);
            }

            @Override
            public void onProgress(Object o, int i) {

            }
        });
    }

    @Override
    public void startLive(final CreateLiveInfo info) {
        final String                                       cid     = AnchorManager.getInstance().liveCid;
        final LiveInfoObject                               object = AnchorManager.getInstance().liveInfo;

        if(TextUtils.isEmpty(cid) || object == null || info == null) {
            LogHelper.logLive("startLive with incorrect params");
            return;
        }

        final String finalCid = AnchorManager.getInstance().liveCid;
        StartLiveReqObject liveReqObject = new StartLiveReqObject();
        liveReqObject.cid = finalCid;
        liveReqObject.title = object.title;
        liveReqObject.isLandscape = object.isLandscape;
        liveReqObject.nickname = object.nick;
        liveReqObject.codeLevel = object.codeLevel;
        liveReqObject.recordSeenLevel = object.recordSeenLevel;
        liveReqObject.dingRemindType = info.dingRemindType;
        liveReqObject.enableLinkMic = object.enableLinkMic;
        // HEVC is requested only when link mic is off. For example, enableLinkMic true with
        // enableH265 true sends enableHevc false.
        liveReqObject.enableHevc = !liveReqObject.enableLinkMic && object.enableH265;

        final IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
        Callback<StartLiveRspObject> callback = TrackerManager.wrap(new Callback<StartLiveRspObject>() {
            @Override
            public void onSuccess(StartLiveRspObject result) {
                StartLiveRspObject repObject = result;
                // A null response shows a generic error toast and returns without recording a
                // success or failure statistic or sending any event.
                if(repObject == null) {
                    LogHelper.logLive("[startLive] repObject = null");
                    ToastUtils.showToast(LiveResources.string.unknown_error);
                    return;
                }

                LiveEventStateStatistician.commitEventState2("scene_live_start", "0");

                // Order on success: the view learns the live started, then the share record is
                // fetched (only when share-upgrade is enabled), then the pending settings are
                // applied, then tracking params and the success events are recorded.
                view.onLiveStart(repObject);
                if (LiveGrayUtils.isShareLiveUpgradeEnabled()) {
                    getLiveRecord(finalCid, repObject.liveUuid);
                }

                applySettings(finalCid, repObject.liveUuid, liveSettings);

                AnchorHomesWorker.putLiveParams(worker, repObject.liveUuid, repObject.liveUrl, finalCid);

                Map<String, String> arg = new HashMap<>();
                arg.put("result", "1");
                worker.onEvent("main_flow", "start_live_request", arg);
                worker.onEvent("live_flow", "start_live", null);
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("live", null, StringUtils2.concat(new String[]{"startLive failed, errorCode=", code, ", reason=" + reason}));
                LiveEventStateStatistician.commitEventState2("scene_live_start", "1");
                // These two codes end the screen. The reason (or a default hint when it is empty)
                // is shown in a confirm dialog whose button finishes the activity, or as a toast
                // if the activity is already gone. Any other code is reported and gets the retry
                // dialog. Both branches send the result "0" event.
                if ("70000".equals(code) || "11000".equals(code)) {
                    Activity activity = view.getActivity();
                    String hint = !TextUtils.isEmpty(reason) ? reason : Doraemon.getContext().getString(LiveResources.string.dt_live_create_live_failed_hint);
                    if(ActivityUtils2.isActivityAlive(activity)) {
                        ActivityUtils2.showConfirmDialog(activity, hint, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        });
                    } else {
                        ToastUtils.showToast(hint, null, 0);
                    }
                } else {
                    ErrorReporter.reportStartLiveError(code, reason, object.liveUuid, object.cid);
                    view.showRetryDialog(reason, null, LiveResources.string.sure, false);
                }
                Map<String, String> arg = new HashMap<>();
                arg.put("result", "0");
                arg.put("error_code", code);
                arg.put("error_msg", reason);
                worker.onEvent("main_flow", "start_live_request", arg);
            }

            @Override
            public void onProgress(StartLiveRspObject data, int progress) {
            }
        }, Callback.class, view.getActivity());
        // The request is sent before the summary log line, so the log is written even though the
        // callback may not have run yet.
        LiveRpcClient.getInstance().startLive(liveReqObject, callback);
        LogHelper.logLive(StringUtils2.concat(new String[]{"startLive, saveReplay=", String.valueOf(object.recordSeenLevel),
                ", dingRemindType=", String.valueOf(info.dingRemindType), ", codeLevel=", String.valueOf(liveReqObject.codeLevel),
                ", isLandscape=", String.valueOf(liveReqObject.isLandscape)}));
    }

    @Override
    public void publishLive(LiveInfoObject liveInfo) {
        if (liveInfo == null) {
            LogHelper.logLive("AnchorPresenter-publishLive: liveInfo null");
            return;
        }

        uniformLiveCreator.publishLive(liveInfo, new Callback() {
            @Override
            public void onSuccess(Object result) {
                LiveEventStateStatistician.commitEventState2("scene_live_start", "0");
                view.onUniformLivePublish();

                subscribe();
                IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
                AnchorHomesWorker.putLiveParams(worker, liveInfo.liveUuid, liveInfo.inputStreamUrl, liveInfo.cid);

                Map<String, String> arg = new HashMap<>();
                arg.put("result", "1");
                worker.onEvent("main_flow", "start_live_request", arg);
                worker.onEvent("live_flow", "start_live", null);

                // Failures from listing the shared cids are ignored, and an empty or null list
                // ends the flow without any barrage.
                uniformLiveCreator.listSharedCids(liveInfo.liveUuid, liveInfo.shareToCids, new Callback() {
                    @Override
                    public void onSuccess(Object result) {
                        List<String> cids = (List<String>)result;
                        if(cids == null || cids.isEmpty()) {
                            return;
                        }

                        LogHelper.logLive("generateLiveLinkStartMsg");
                        Callback callback = CallbackProxyFactory.wrap(new Callback() {
                            @Override
                            public void onSuccess(Object result) {
                                List<Conversation> conversations = (List<Conversation>)result;
                                // The whole batch is dropped if the view has no chat frame; null
                                // entries in the list are skipped one by one.
                                if(conversations == null || conversations.isEmpty() || view.getChatFrame() == null) {
                                    return;
                                }

                                Context context = AppContextHolder3.getInstance().getApplication();
                                for (Conversation conversation : conversations) {
                                    if (conversation == null) {
                                        continue;
                                    }
                                    String content = context.getString(LiveResources.string.dt_lv_share_start_msg_AT, conversation.title());
                                    view.getChatFrame().addTextBarrage(content);
                                }
                            }

                            @Override
                            public void onException(String code, String reason) {
                                AppLogger.log("live", null, StringUtils2.concat(new String[]{"getConversations failed code=", code, ", reason=" + reason}));
                            }

                            @Override
                            public void onProgress(Object data, int progress) {

                            }
                        }, Callback.class, view.getActivity());
                        // Conversations are fetched for the returned cids, and their titles fill
                        // the share-start string.
                        IMEngine.getIMService(ConversationService.class).getConversations(callback, cids);
                    }

                    @Override
                    public void onException(String code, String reason) {

                    }

                    @Override
                    public void onProgress(Object data, int progress) {

                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                LiveEventStateStatistician.commitEventState2("scene_live_start", "1");
                ErrorReporter.reportStartLiveError(code, reason, liveInfo.liveUuid, liveInfo.cid);
                view.showRetryDialog(reason, null, LiveResources.string.sure, false);
                Map<String, String> arg = new HashMap<>();
                arg.put("result", "0");
                arg.put("error_code", code);
                arg.put("error_msg", reason);
                IHolmesWorker.Factory.getInstance().onEvent("main_flow", "start_live_request", arg);
            }

            @Override
            public void onProgress(Object o, int i) {

            }
        });
    }

    @Override
    public void updateUniformSetting(LiveInfoObject liveInfo) {
        if(liveInfo == null) {
            LogHelper.logLive("LiveInfoObject = null");
            return;
        }

        // codeLevel and the interaction setting are updated locally first. publicType and
        // orgIdList are cached only once the share request succeeds, from what the server returns.
        // The interaction setting request is sent only if a cached liveInfo exists.
        LiveInfoObject infoObject = AnchorManager.getInstance().liveInfo;
        if(infoObject != null) {
            infoObject.codeLevel = liveInfo.codeLevel;
            infoObject.liveInteractionSetting = liveInfo.liveInteractionSetting;
        }

        String uuid = AnchorManager.getInstance().getLiveUuid();
        // The share update uses the live uuid from AnchorManager, not from the argument. On
        // failure the reason is toasted and the cached publicType and orgIdList keep their old
        // values.
        LiveShareSettingHelper.updateShare(uuid, liveInfo.publicType, liveInfo.orgIdList, new Callback<LiveShareSettingHelper.ShareSettingResult>() {
            @Override
            public void onSuccess(LiveShareSettingHelper.ShareSettingResult result) {
                LiveInfoObject oldInfo = AnchorManager.getInstance().liveInfo;
                if (oldInfo != null && result != null) {
                    oldInfo.publicType = result.publicType;
                    oldInfo.orgIdList = result.orgIdList;
                }
            }

            @Override
            public void onException(String code, String reason) {
                LogHelper.logLive("AnchorPresenter updateShare onException: code = ", code, "; reason = ", reason);
                ToastUtils.showToast(reason, null, 0);
            }

            @Override
            public void onProgress(LiveShareSettingHelper.ShareSettingResult data, int progress) {}
        });
        if (infoObject != null) {
            SetLiveInteractionSettingReqModel model = new SetLiveInteractionSettingReqModel();
            model.uuid = uuid;
            // infoObject was given the argument's interaction setting above, so this request sends
            // the new value. Failure is only logged and the local copy is not rolled back.
            model.liveInteractionSetting = InteractionSettingConverter.convert(infoObject.liveInteractionSetting);
            LogHelper.logLive("AnchorPresenter-updateUniformState: uuid = ", uuid,"; ", model.liveInteractionSetting != null ? model.liveInteractionSetting.toString() : "setting null");
            LiveRpcUtils.setLiveInteractionSetting(model, new Callback() {
                @Override
                public void onSuccess(Object o) {}

                @Override
                public void onException(String code, String reason) {
                    LogHelper.logLive("AnchorPresenter setLiveInteractionSetting onException: code = ", code, "; reason = ", reason);
                }

                @Override
                public void onProgress(Object o, int i) {}
            });
        }
    }


    @Override
    public void updateUuid(String uuid) {
        if (conversationListener != null) {
            conversationListener.bind(AnchorManager.getInstance().liveCid, uuid);
        }
    }

    @Override
    public void getLiveRecord(String cid, String uuid) {
        LogHelper.logLive("getLiveRecord cid = ", cid);
        Activity activity = view.getActivity();
        if(!ActivityUtils2.isActivityAlive(activity)) {
            LogHelper.logLive("[getLiveRecord] activity is inActive");
            return;
        }

        if (TextUtils.isEmpty(cid)) {
            LogHelper.logLive("[getLiveRecord] cid = null");
            return;
        }

        if (TextUtils.isEmpty(uuid)) {
            LogHelper.logLive("[getLiveRecord] uuid = null");
            return;
        }

        LiveRpcClient.getInstance().getLiveAuthInfo(cid, uuid, TrackerManager.wrap(new Callback<LiveInfoObject>() {
            @Override
            public void onSuccess(LiveInfoObject data) {
                if(data != null) {
                    sharePublicUrl = data.publicLandingUrl;
                    coverUrl = data.coverUrl;
                    AnchorManager.getInstance().updateLiveInfo(data.cid, data.publicLandingUrl, data.coverUrl);
                    LogHelper.logLive("[getLiveRecord] has liveStreamUrl = ", !TextUtils.isEmpty(sharePublicUrl));
                    view.refreshShareBtnVisibility(!TextUtils.isEmpty(sharePublicUrl));
                }
            }

            @Override
            public void onProgress(LiveInfoObject data, int progress) {
            }

            @Override
            public void onException(String error, String reason) {
                ToastUtils.showToast(reason, null, 0);
                LogHelper.logLive("[getLiveRecord] error = ", error, ", reason = ", reason);
                view.refreshShareBtnVisibility(false);
            }
        }, Callback.class, activity));
    }

    /**
     * Two separate paths. With the anchor-subscribe check on, an interaction callback is installed
     * on AnchorManager and a subscription is requested on every call, without the subscribed
     * guard. Otherwise the call is guarded by subscribed, needs cached live info, and goes through
     * either barrageManager or PowerMessageUtils.
     */
    private void subscribe() {
        if (LiveGrayUtils.isAnchorSubscribeEnabled()) {
            AnchorManager.getInstance().interactionCallback = new BarrageListenerAdapter() {
                @Override
                public void onEnterRoomSuccess(EnterInteractionRoomRspModel model) {
                    super.onEnterRoomSuccess(model);

                    // Comments are shown as degraded when either the room response says so or the
                    // global comment-degrade flag is on.
                    boolean enabled = BarrageManager.isBarrageDegraded(model);
                    view.handleBarrageDegrade(enabled || LiveGrayUtils.isLiveCommentDegraded());

                }

                @Override
                public void onGetInteractionPluginInfo(ListRoomActivePluginsRspModel model) {
                    super.onGetInteractionPluginInfo(model);
                    if (model != null) {
                        view.setPunchModel(model.punchModel);
                    }
                }
            };
            AnchorManager.getInstance().subscribeInteraction();
            return;
        }
        if (subscribed) {
            return;
        }

        final LiveInfoObject object = AnchorManager.getInstance().liveInfo;
        if (null == object) {
            return;
        }

        LogHelper.logLive("subscribe");
        Application application = AppContextHolder3.getInstance().getApplication();
        // This callback is built on every call but only used on the PowerMessageUtils path.
        // subscribed turns true only in onSuccess; a failure is just logged, so a later call tries
        // again.
        Callback callback = TrackerManager.wrap(new Callback() {
            @Override
            public void onSuccess(Object result) {
                subscribed = true;
                view.handleBarrageDegrade(LiveGrayUtils.isLiveCommentDegraded());
            }

            @Override
            public void onException(String errorCode, String errorMessage) {
                AppLogger.log("live", null, StringUtils2.concat(new String[]{"subscribe failed, errorCode=", errorCode, ", reason=" + errorMessage}));
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        }, Callback.class, view.getActivity());

        if (barrageManager != null) {
            barrageManager.setListener(new BarrageListenerAdapter() {
                @Override
                public void onEnterRoomSuccess(EnterInteractionRoomRspModel model) {
                    super.onEnterRoomSuccess(model);

                    boolean enabled = BarrageManager.isBarrageDegraded(model);
                    // The same boolean passed to handleBarrageDegrade is stored in
                    // AnchorManager.interactionEnabled.
                    AnchorManager.getInstance().interactionEnabled = enabled;
                    view.handleBarrageDegrade(enabled || LiveGrayUtils.isLiveCommentDegraded());
                }

                @Override
                public void onGetInteractionPluginInfo(ListRoomActivePluginsRspModel model) {
                    super.onGetInteractionPluginInfo(model);
                    if (model != null) {
                        view.setPunchModel(model.punchModel);
                    }
                }
            });
            barrageManager.subscribe(object.liveUuid, AnchorManager.getInstance().liveCid, true);
            // On this path the flag is set as soon as the subscribe request is issued, without
            // waiting for the room to be entered.
            subscribed = true;
        } else {
            PowerMessageUtils.subscribe(application, 0,
                    object.liveUuid, callback);
        }
    }

    /**
     * Handles two local broadcasts. A link-cid change passes the new list, which may be null, to
     * the chat frame and marks broadcastState 1 once the cached live has share targets. A
     * shared-cids notice posts one share-start barrage per conversation, the same way publishLive
     * does.
     */
    private BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent_action_link_live_cids_changed".equals(action)) {
                    ArrayList<String> cids = intent.getStringArrayListExtra("conversation_ids");
                    if (view.getChatFrame() != null) {
                        view.getChatFrame().setLinkCids(cids);
                    }
                    if (broadcastState != 1) {
                        LiveInfoObject object = AnchorManager.getInstance().liveInfo;
                        if (object != null && object.shareToCids != null && !object.shareToCids.isEmpty()) {
                            broadcastState = 1;
                        }
                    }
                } else if ("intent_action_link_live_shared_cids".equals(action)) {
                    List<String> cids = intent.getStringArrayListExtra("conversation_ids");
                    if(cids == null || cids.isEmpty()) {
                        return;
                    }

                    LogHelper.logLive("generateLiveLinkStartMsg");
                    Callback callback = CallbackProxyFactory.wrap(new Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            List<Conversation> conversations = (List<Conversation>)result;
                            if(conversations == null || conversations.isEmpty() || view.getChatFrame() == null) {
                                return;
                            }

                            Context context = AppContextHolder3.getInstance().getApplication();
                            for (Conversation conversation : conversations) {
                                if (conversation == null) {
                                    continue;
                                }
                                String content = context.getString(LiveResources.string.dt_lv_share_start_msg_AT, conversation.title());
                                view.getChatFrame().addTextBarrage(content);
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {
                            AppLogger.log("live", null, StringUtils2.concat(new String[]{"getConversations failed code=", code, ", reason=" + reason}));
                        }

                        @Override
                        public void onProgress(Object data, int progress) {

                        }
                    }, Callback.class, view.getActivity());
                    IMEngine.getIMService(ConversationService.class).getConversations(callback, cids);
                }
            }
        };
    }

    @Override
    public void registerListeners() {
        if (receiver == null) {
            receiver = createBroadcastReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("intent_action_link_live_cids_changed");
            intentFilter.addAction("intent_action_link_live_shared_cids");
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getApplication()).registerReceiver(receiver, intentFilter);
        }

        if(conversationListener == null) {
            conversationListener = new ConversationListener2(){
                @Override
                public void onConversationStatusChanged(Conversation.ConversationStatus status) {
                    // Null statuses, and any status arriving while no live uuid is cached, are
                    // ignored. DISBAND, KICKOUT and QUIT each show the end dialog with their own
                    // message; all other statuses do nothing.
                    if (status == null) {
                        return;
                    }
                    String uuid = AnchorManager.getInstance().getLiveUuid();
                    if (TextUtils.isEmpty(uuid)) {
                        LogHelper.logLive("receiveEndMessage, live uuid is empty");
                        return;
                    }
                    LogHelper.logLive(StringUtils2.concat(new String[]{"receiveConversationStatus=", status.toString()}));
                    switch (status) {
                        case DISBAND:
                            view.showLiveEndDialog(LiveResources.string.dt_lv_live_stop_by_disbanded, false);
                            break;
                        case KICKOUT:
                            view.showLiveEndDialog(LiveResources.string.dt_lv_live_stop_by_kicked_out, false);
                            break;
                        case QUIT:
                            view.showLiveEndDialog(LiveResources.string.dt_lv_live_stop_by_quit, false);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public boolean shouldIgnore(String uuid, String topic) {
                    List<String> cids;
                    if (view.getChatFrame() == null) {
                        cids = null;
                    } else {
                        cids = view.getChatFrame().getLinkCids();
                    }
                    if (!TextUtils.isEmpty(topic) && !TextUtils.isEmpty(liveUuid)) {
                        return !TextUtils.equals(topic, liveUuid) && (cids == null || !cids.contains(uuid));
                    }
                    return !TextUtils.equals(this.cid, uuid) && (cids == null || !cids.contains(uuid));
                }

                @Override
                public void onActionMessage(String code, Message message) {
                    if(message == null || message.conversation() == null) {
                        return;
                    }

                    String uuid = AnchorManager.getInstance().getLiveUuid();
                    if (TextUtils.isEmpty(uuid)) {
                        LogHelper.logLive("receiveEndMessage, live uuid is empty");
                        return;
                    }
                    Context context = AppContextHolder3.getInstance().getApplication();
                    String cid = message.conversation().conversationId();
                    LogHelper.logLive(StringUtils2.concat(new String[]{"receiveEndMessage, action=", code}));
                    if (TextUtils.equals(this.cid, cid)) {
                        switch (code) {
                            case "5":
                                String hint = ResUtils.getString(LiveResources.string.dt_lv_group_owner_has_stop_live);
                                view.gotoLiveDataPage(null, hint, false);
                                LiveGuardHelper.handleStopAction(code);
                                break;
                            case "9":
                                hint = ResUtils.getString(LiveResources.string.dt_lv_live_stop_by_violation);
                                view.gotoLiveDataPage(null, hint, true);
                                break;
                            default:
                                if(!ignoreLiveDataPage) {
                                    view.gotoLiveDataPage(null, null, true);
                                }
                                else {
                                    LogHelper.logLive("ignore gotoLiveDataPage, set flag to false");
                                    ignoreLiveDataPage = false;
                                }
                                break;
                        }
                    } else {
                        if (view.getChatFrame() != null) {
                            if(view.getChatFrame().getLinkCids() != null) {
                                view.getChatFrame().getLinkCids().remove(cid);
                            }
                            String content = message.conversation().title();
                            view.getChatFrame().addTextBarrage(context.getString(LiveResources.string.dt_lv_link_live_end, content));
                        }
                    }
                }
            };
            // The listener is registered, then enabled, then bound to the cached cid and uuid. If
            // those are empty at this point, updateUuid can rebind it later.
            conversationListener.register();
            conversationListener.enabled = true;
            conversationListener.bind(AnchorManager.getInstance().liveCid, AnchorManager.getInstance().getLiveUuid());
        }

        if (liveChangeListener == null) {
            // Link-mic list pushes refresh the view with the flag true, while getLinkMicListData
            // passes false. Link-mic byte payloads go to the push instance when one exists. Chat
            // messages are kept only with contentType 1, non-empty text and messageType 1 or 2.
            liveChangeListener = new LiveChangeListener() {
                @Override
                public void onLinkMicListChange(EvenWheatBroadCastObject data) {
                    if (data != null && view != null) {
                        view.refreshLinkMicListData(data.uids, true);
                        LogHelper.logLive("AnchorPresenter-onLinkMicListChange: uids=", data.uids);
                    }
                }

                @Override
                public void onLinkMicDataChange(byte[] data) {
                    PushInstance instance = view.getPushInstance();
                    if (instance != null) {
                        instance.a(data);
                    }
                }

                @Override
                public void onDataChange(List<LiveMessageObject> data) {
                    if(CollectionUtils3.isEmpty(data)) {
                        return;
                    }

                    for(LiveMessageObject messageObject : data) {
                        if(view.getChatFrame() == null || messageObject == null || messageObject.contentType != 1
                                || TextUtils.isEmpty(messageObject.textContent)
                                || !(messageObject.messageType == 2
                                        || messageObject.messageType == 1
                        )) {
                            continue;
                        }

                        view.getChatFrame().addLiveMessage(messageObject);
                    }
                }
            };
            LiveEventPoster.getInstance().addListener(liveChangeListener);
        }

        if(dataListener == null) {
            // Only power messages whose topic equals the cached live uuid are handled; anything
            // else, or an event while no live info is cached, is ignored.
            dataListener = new IDataChangedListener() {
                @Override
                public void onDataChanged(Object param) {
                    PowerMessage pmsg   = (PowerMessage) param;
                    LiveInfoObject data = AnchorManager.getInstance().liveInfo;
                    if (null == data || pmsg == null || !TextUtils.equals(pmsg.topic, data.liveUuid)) {
                        return;
                    }

                    int type = pmsg.type;
                    if (type == 102) {
                        // praise count
                        try {
                            if (pmsg.data != null) {
                                // The praise count comes from the "dig" entry of the parsed counts
                                // map. A missing entry leaves the view untouched, and any parse
                                // error is only logged.
                                Map<String, Long> counts = SysBizV1.CountMessage.parseFrom(pmsg.data).counts;
                                if (counts != null) {
                                    Long dig = counts.get("dig");
                                    if (dig != null) {
                                        view.updatePraiseCount(dig);
                                    }
                                }
                            }
                        } catch (Exception error) {
                            AppLogger.log("live", null, StringUtils2.concat(new String[] {"handlePowerMessage error=", error.getMessage()}));
                        }
                    } else if (type == 10001) {
                        // live system message, only endLiveVideo is handled
                        String systemType = PowerMessageUtils.parseLiveSystemMessageType(new String(pmsg.data));
                        if(AnchorManager.getInstance().isUniformLive() && "endLiveVideo".equals(systemType)) {
                            LogHelper.logLive("AnchorPresent endLiveVideo");
                            view.gotoLiveDataPage(null, "public live end", false);
                        }
                    } else if (type == 20010 && pmsg.data != null && pmsg.data.length > 0) {
                        // online and watch count
                        try {
                            JSONObject jsonObject = new JSONObject(new String(pmsg.data));
                            // optLong and optInt return 0 when a key is missing, so a payload
                            // without these keys sets both counts to 0 rather than being skipped.
                            long onlineCount = jsonObject.optLong("onlineCount");
                            int watchCount = jsonObject.optInt("historyUserCount");

                            view.updateOnlineCount(onlineCount);
                            view.updateWatchCount(watchCount);

                            LogHelper.logLive("AnchorPresenter-handlePowerMessage: watchCount = ", watchCount, "; onlineCount = ", onlineCount);
                        } catch (JSONException e) {
                            LogHelper.logLive("anchor online exception");
                        }
                    }
                }
            };
            DataChangeBus.INSTANCE.register(dataListener);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        if(subscribed) {
            final LiveInfoObject object = AnchorManager.getInstance().liveInfo;
            if(object != null) {
                LogHelper.logLive("unsubscribe");
                Application application = AppContextHolder3.getInstance().getApplication();
                Callback callback = TrackerManager.wrap(new Callback() {
                    @Override
                    public void onSuccess(Object result) {
                        subscribed = false;
                    }

                    @Override
                    public void onException(String errorCode, String errorMessage) {
                        AppLogger.log("live", null, StringUtils2.concat(new String[]{"unsubscribe failed, errorCode=", errorCode, ", reason=" + errorMessage}));
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                }, Callback.class, view.getActivity());
                if (barrageManager != null) {
                    barrageManager.unsubscribe(object.liveUuid);
                    subscribed = false;
                } else {
                    PowerMessageUtils.unsubscribe(application, 0, object.liveUuid, callback);
                }
            }
        }

        if(receiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getApplication()).unregisterReceiver(receiver);
            receiver = null;
        }

        if(liveChangeListener != null) {
            LiveEventPoster.getInstance().removeListener(liveChangeListener);
            liveChangeListener = null;
        }

        if(dataListener != null) {
            DataChangeBus.INSTANCE.unregister(dataListener);
            dataListener = null;
        }

        if(conversationListener != null) {
            conversationListener.unregister();
            conversationListener = null;
        }

        AnchorManager.getInstance().interactionCallback = null;

        if(linkMicHelper != null) {
            linkMicHelper.release();
            linkMicHelper = null;
        }
    }

    @Override
    public void getLinkMicListData() {
        ListApplyWheatUserReqModel requestModel = new ListApplyWheatUserReqModel();
        requestModel.cid = AnchorManager.getInstance().liveCid;
        requestModel.uuid = AnchorManager.getInstance().getLiveUuid();
        Callback<LiveUidListObject> callback = TrackerManager.wrap(new Callback<LiveUidListObject>() {
            @Override
            public void onSuccess(LiveUidListObject result) {
                if (result != null && result.uids != null) {
                    view.refreshLinkMicListData(result.uids, false);
                }
            }

            @Override
            public void onException(String code, String reason) {
                LogHelper.logLive(StringUtils2.concat(new String[] {"getLinkMicFans failed, code=", code, ", reason=", reason}));
            }

            @Override
            public void onProgress(LiveUidListObject data, int progress) {
            }
        }, Callback.class, view.getActivity());
        LiveRpcClient.getInstance().listApplyWheatUser(requestModel, callback);
    }

    @Override
	public void setLiveSettings(SettingObject object) {
        liveSettings = object;
    }
}
