/*
 * Runs the anchor side of a live broadcast for an AnchorContract2 view: it starts or publishes the
 * stream, stops it over RPC, resumes pushing after a reconnect, and applies share and interaction
 * settings. Most methods read the current live from the AnchorManager singleton (liveCid,
 * liveInfo, live uuid) rather than from their arguments, so that singleton must be filled before
 * they are called. After a successful start, publish or resume, subscribePowerMessage attaches a
 * message channel, and registerListeners installs four listeners that push counts, barrages and
 * end-of-live events to the view. destroy detaches the subscription and every listener and nulls
 * the fields, so registerListeners can build them again. Flags such as subscribed, retrying,
 * linkLiveShared and the three share booleans are mutable state shared by these asynchronous
 * callbacks.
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
import android.widget.Toast;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;
import com.alibaba.android.avbase.idl.model.ListRoomActivePluginsRspModel;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.avbase.powermsg.nano.SysBizV1;
import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.business.holmes.AnchorHomesWorker;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.idl.models.SetLiveInteractionSettingReqModel;
import com.alibaba.android.dingtalk.live.im.LiveChangeListener;
import com.alibaba.android.dingtalk.live.im.model.LiveMessageObject;
import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.android.dingtalk.live.rpc.model.EvenWheatBroadCastObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.ui.anchor.state.IStateUpdater;
import com.alibaba.android.dingtalk.live.ui.anchor2.AnchorContract2;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.IActionListener;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播端Presenter逻辑，启动直播，停止直播，id消息监听
 */
public final class AnchorPresenter2 implements AnchorContract2.Presenter{
    /**
     * Set in the constructor and dereferenced without a null check in almost every callback, so
     * the presenter expects the view to exist for its whole lifetime.
     */
    AnchorContract2.View view;
    /**
     * Created only when LiveGrayUtils.isInteractionEnterRoomEnabled() is true at construction time
     * and otherwise stays null; subscribe, unsubscribe and mute each check it and fall back to
     * PowerMessageUtils or do nothing.
     */
    BarrageManager barrageManager;

    /**
     * May be null: adjustLinkMicLayout, resumePushStream and onUniformLiveCreate check it before
     * use, while startLive calls it directly.
     */
    private IAnchorStrategy anchorStrategy; // 不同的主播策略
    /**
     * Local broadcast receiver for linked and shared conversation ids; registerListeners creates
     * it only while it is null, and destroy unregisters it and sets it back to null.
     */
    private BroadcastReceiver receiver;
    /**
     * Conversation message listener; bound to the live cid and uuid in registerListeners, rebound
     * by updateUuid, and unregistered in destroy.
     */
    private ConversationListener2 messageListener;
    /**
     * Created in the constructor and released and nulled in destroy; no other method in this class
     * uses it.
     */
    private InteractionManager interactionManager;
    /**
     * Link-mic and live-message listener added to LiveEventPoster in registerListeners and removed
     * in destroy.
     */
    private LiveChangeListener liveChangeListener;
    /**
     * PowerMessage listener on DataChangeBus that turns typed messages into online, watch and
     * praise counts; registered once per registerListeners/destroy cycle.
     */
    private IDataChangedListener<PowerMessage> dataChangedListener;
    /**
     * Instance used by publishLive for publishLive and listSharedCids; createUniformLive instead
     * calls the static LiveCreateService.createLive.
     */
    LiveCreateService liveCreateService = new LiveCreateService();
    private String sharePublicUrl;
    private String coverUrl;
    /**
     * Set to 1 by the cids-changed broadcast once AnchorManager's liveInfo has a non-empty
     * shareToCids list; no method here sets it back.
     */
    int linkLiveShared; // 链接互动已分享的端
    /**
     * Guard for retry: the first call sets it to true, and later calls return at once because no
     * method in this class sets it back to false.
     */
    private boolean retrying; // 正在重试
    /**
     * Filled by setLiveSettings and applied in startLive's success callback; if it was never set,
     * applySettings only logs a null setting.
     */
    SettingObject liveSettings; // 创建时，设置直播设置
    /**
     * Toggled by switchLinkMic, read by isLinkMicSwitchToFans and forced back to false by
     * resetLinkMicSwitchToFans.
     */
    private boolean linkMicSwitchedToFans; // 切换画面是否是为观众
    /**
     * Set to true after a PowerMessageUtils subscription succeeds, or right after
     * barrageManager.subscribe; it stops a second subscription and tells destroy whether to
     * unsubscribe. The interaction path behind isAnchorSubscribeEnabled never sets it.
     */
    boolean subscribed; // 是否已订阅powermsg
    /**
     * The three share flags are reported by getCurrentState and change only inside applySettings'
     * onDone listeners, so they hold the last value an IStateUpdater reported as done.
     */
    boolean allowOutSideGroupBroadcast; // 允许外部群广播
    boolean allowAudienceShare; // 允许观众分享
    boolean disableThumbup; // 关闭点赞


    /**
     * Links the view both ways before any other setup, and decides only once, here, whether a
     * BarrageManager exists.
     */
    public AnchorPresenter2(AnchorContract2.View view, IAnchorStrategy anchorStrategy) {
        this.view = view;
        // The view receives the presenter before the strategy and managers are assigned, so a view
        // that calls back inside setPresenter would see a presenter with null strategy and null
        // managers.
        this.view.setPresenter(this);
        this.anchorStrategy = anchorStrategy;
        interactionManager = new InteractionManager();
        if (LiveGrayUtils.isInteractionEnterRoomEnabled()) {
            barrageManager = new BarrageManager();
        }
    }
    @Override
    public void startLive(final CreateLiveInfo liveCreateInfo) {
        final String cid = AnchorManager.getInstance().liveCid;
        final LiveInfoObject liveInfo = AnchorManager.getInstance().liveInfo;

        // A missing cid or liveInfo only logs and returns, and the view gets no callback, no
        // loading state and no retry dialog.
        if (TextUtils.isEmpty(cid) || liveInfo == null) {
            LogHelper.logLive("startLive with incorrect params");
            return;
        }
        IAnchorStrategy.StartLiveParams params = new IAnchorStrategy.StartLiveParams(liveInfo, liveCreateInfo);
        // The strategy runs the start request and reports back through this listener; success and
        // failure both end with a start_live_request event on the IHolmesWorker.
        anchorStrategy.startLive(params, new ApiEventListener<StartLiveRspObject>() {
            @Override
            public void onDataReceived(StartLiveRspObject repObject) {
                // Reads liveCid again at response time and shadows the outer cid; getLiveRecord
                // and applySettings below use this value.
                String cid = AnchorManager.getInstance().liveCid;

                // A null response only shows a generic toast: no retry dialog, no scene_live_start
                // statistic and no holmes event are produced.
                if (repObject == null) {
                    LogHelper.logLive("[startLive] repObject = null");
                    ToastUtils.showToast(R.string.unknown_error);
                    return;
                }

                // Writes the new uuid into the shared liveInfo object before subscribing, because
                // subscribePowerMessage takes its topic from AnchorManager's liveInfo.liveUuid.
                liveInfo.liveUuid = repObject.liveUuid;

                // Must follow the uuid assignment above; the interaction path or the
                // barrage/PowerMessageUtils path is chosen inside.
                subscribePowerMessage();

                // "0" marks a successful start for the scene_live_start statistic; every failure
                // path in this class commits "1".
                LiveEventStateStatistician.commitEventState2("scene_live_start", "0");
                //开始直播
                view.onLiveStart(repObject);

                // The share link and cover are fetched only when the share upgrade flag is on, and
                // that fetch is what makes the share button visible.
                if (LiveGrayUtils.isShareLiveUpgradeEnabled()) {
                    getLiveRecord(cid, repObject.liveUuid);
                }
                // Applies the settings given earlier through setLiveSettings to the new uuid; a
                // null liveSettings only logs.
                applySettings(cid, repObject.liveUuid, liveSettings);
                view.onPushStreamStart();

                //holmes start live
                IHolmesWorker holmesWorker = IHolmesWorker.Factory.getInstance();
                // Attaches uuid, liveUrl and cid to the worker, then emits start_live_request with
                // result "1" and a start_live event on live_flow.
                AnchorHomesWorker.putLiveParams(holmesWorker, repObject.liveUuid, repObject.liveUrl, cid);
                Map<String, String> extraInfo = new HashMap<String, String>();
                extraInfo.put("result", "1");
                holmesWorker.onEvent("main_flow", "start_live_request", extraInfo);
                holmesWorker.onEvent("live_flow", "start_live", null);
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("live", null, StringUtils2.concat("startLive failed, errorCode=", code, ", reason=" + reason));
                LiveEventStateStatistician.commitEventState2("scene_live_start", "1");

                // These two codes end the flow: the reason, or a default hint when it is empty,
                // appears in a confirm dialog whose button finishes the activity, or as a toast
                // when the activity is gone. Every other code is reported and the view offers
                // retry type 0.
                if ("70000".equals(code) || "11000".equals(code)) {
                    final Activity activity = view.getActivity();
                    String formatString = !TextUtils.isEmpty(reason) ? reason : Doraemon.getContext().getString(R.string.dt_live_create_live_failed_hint);
                    if (ActivityUtils2.isActivityAlive(activity)) {
                        ActivityUtils2.showConfirmDialog(activity, formatString, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        });
                    } else {
                        ToastUtils.showToast(formatString, null, Toast.LENGTH_SHORT);
                    }
                } else {
                    // Retry type 0 tells the view this failure came from startLive;
                    // createUniformLive, onUniformLiveCreate and publishLive use types 1, 2 and 3.
                    ErrorReporter.reportStartLiveError(code, reason, liveInfo != null ? liveInfo.liveUuid : "", liveInfo != null ? liveInfo.cid : "");
                    view.showRetryDialog(reason, 0);
                }
                // The failure event goes out on both branches and carries result "0" with the raw
                // code and reason.
                Map<String, String> extraInfo = new HashMap<String, String>();
                extraInfo.put("result", "0");
                extraInfo.put("error_code", code);
                extraInfo.put("error_msg", reason);
                IHolmesWorker.Factory.getInstance().onEvent("main_flow", "start_live_request", extraInfo);
            }

            @Override
            public void onProgress(StartLiveRspObject progress, int percent) {

            }
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }
    /**
     * 分享设置信息
     */
    static final class ShareOption {
        /**
         * Selects which IStateUpdater the factory builds: 1 and 2 are the two share permissions
         * and 3 is the thumb-up switch, matching the flags written in applySettings.
         */
        int shareType;
        /**
         * The presenter's current value of the flag when the option was built.
         */
        boolean enabled;
        /**
         * The value requested by the SettingObject being applied.
         */
        boolean checked;
        /**
         * Runs when the updater reports done and copies the requested value into the matching
         * presenter flag.
         */
        IActionListener listener;

        ShareOption(int shareType, boolean enabled, boolean checked, IActionListener listener) {
            this.shareType = shareType;
            this.enabled = enabled;
            this.checked = checked;
            this.listener = listener;
        }
    }

    @Override
    public SettingObject.ShareSetting getCurrentState() {
        // Builds a new ShareSetting from the three boolean fields on every call, so changes to the
        // returned object do not reach the presenter.
        return new SettingObject.ShareSetting(allowOutSideGroupBroadcast, allowAudienceShare, disableThumbup);
    }

    @Override
    public void switchLinkMic() {
        // Example: starting from false, the first call sets true, lets the view redraw, then asks
        // the strategy to switch layout; a second call returns it to false.
        linkMicSwitchedToFans = !linkMicSwitchedToFans;
        view.onLinkMicSwitch();
        adjustLinkMicLayout();
    }

    @Override
    public boolean isLinkMicSwitchToFans() {
        return linkMicSwitchedToFans;
    }

    @Override
    public void resetLinkMicSwitchToFans() {
        linkMicSwitchedToFans = false;
    }

    /**
     * 切换对应的连麦UI
     */
    @Override
    public void adjustLinkMicLayout() {
        // The layout switch is keyed by the current uid as a string and the AnchorManager session
        // id; it does nothing when no strategy exists.
        long uid = AccountManager2.getInstance().getCurrentUid();
        String sessionId = AnchorManager.getInstance().sessionId;
        if ( anchorStrategy != null ) {
            anchorStrategy.switchLayout(String.valueOf(uid), sessionId);
        }
    }

    /**
     * 刷新开启或关闭弹幕动态配置
     */
    @Override
    public void updateBarrageConfig(boolean mute) {
        // When anchor subscription is on, muting goes to AnchorManager's interaction channel,
        // which matches the first branch of subscribePowerMessage. Otherwise it goes to
        // barrageManager, and with neither the call has no effect.
        if (LiveGrayUtils.isAnchorSubscribeEnabled()) {
            AnchorManager.getInstance().setInteractionMuted(mute);
        } else if (barrageManager != null){
            barrageManager.setMuted(mute);
        }
    }

    @Override
    public void setSharePublicUrl(String sharePublicUrl) {
        this.sharePublicUrl = sharePublicUrl;
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public String getSharePublicUrl() {
        return sharePublicUrl;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * 保存用户设置
     */
    @Override
    public void applySettings(final String cid, final String uuid, final SettingObject settingObject) {
        if (settingObject != null) {
            AnchorManager.getInstance().saveSetting(uuid, settingObject);
            // Captured as a final local so the thumb-up listener below can write it back later.
            final boolean disableThumbupSetting = settingObject.shareSetting.disableThumbup;

            final Activity activity = view.getActivity();
            List<ShareOption> shareOptions = new ArrayList<>();

            // Options 1 and 2 are added only with the share upgrade flag, so the list holds three
            // options with the flag on and only the thumb-up option with it off.
            if (LiveGrayUtils.isShareLiveUpgradeEnabled() && settingObject != null) {
                // Example: with allowOutSideGroupBroadcast currently false and the setting asking
                // for true, the option is enabled=false, checked=true; once its updater calls
                // onDone the field becomes true.
                ShareOption shareOption1 = new ShareOption(1, allowOutSideGroupBroadcast,
                        settingObject.shareSetting.allowOutSideGroupBroadcast,
                        TrackerManager.wrap(new IActionListener() {
                            @Override
                            public void onDone() {
                                allowOutSideGroupBroadcast = settingObject.shareSetting.allowOutSideGroupBroadcast;
                            }
                        }, IActionListener.class, activity));
                ShareOption shareOption2 = new ShareOption(2, allowAudienceShare,
                        settingObject.shareSetting.allowAudienceShare,
                        TrackerManager.wrap(new IActionListener() {
                            @Override
                            public void onDone() {
                                allowAudienceShare = settingObject.shareSetting.allowAudienceShare;
                            }
                        }, IActionListener.class, activity));
                shareOptions.add(shareOption1);
                shareOptions.add(shareOption2);

            }
            // Always built, whatever the gray flags say; it uses the thumb-up value captured at
            // the start of the method.
            ShareOption shareOption3 = new ShareOption(3, disableThumbup, disableThumbupSetting,
                    TrackerManager.wrap(new IActionListener() {
                        @Override
                        public void onDone() {
                            disableThumbup = disableThumbupSetting;
                        }
                    }, IActionListener.class, activity));
            shareOptions.add(shareOption3);

            if (CollectionUtils3.isEmpty(shareOptions)) {
                return;
            }

            Activity currentActivity = view.getActivity();
            // When liveInfo is null the update info marks the live as not uniform.
            LiveInfoObject infoObject = AnchorManager.getInstance().liveInfo;
            // One updater is created and started per option, in list order 1, 2, 3, and all of
            // them share the same cid and uuid.
            for (ShareOption option : shareOptions) {
                IStateUpdater.CommonStateUpdateInfo commonStateUpdateInfo = new IStateUpdater.CommonStateUpdateInfo(cid, uuid, option.enabled, option.checked, infoObject != null && infoObject.isUniformLive());
                IStateUpdater stateUpdater = IStateUpdater.Factory.create(currentActivity, option.shareType, commonStateUpdateInfo, option.listener);
                stateUpdater.update();
            }
        } else {
            LogHelper.logLive("settingObject = null");
        }
    }

    @Override
    public void retry() {
        // Only the share link and cover are fetched again; the stream itself is not restarted.
        if (!retrying) {
            retrying = true;
            String cid = AnchorManager.getInstance().liveCid;
            String uuid = AnchorManager.getInstance().getLiveUuid();
            // With an empty cid or uuid the call only logs, yet retrying stays true and blocks
            // every later retry.
            if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(uuid)) {
                getLiveRecord(cid, uuid);
            } else {
                LogHelper.logLive("[retry] unknown cid or uuid");
            }
        }
    }

    @Override
    public void stopLive(String nickname) {
        LogHelper.logLive("stopLive");
        final String cid = AnchorManager.getInstance().liveCid;
        final LiveInfoObject liveInfo = AnchorManager.getInstance().liveInfo;

        if (liveInfo == null) {
            LogHelper.logLive("stopLive with incorrect params");
            return;
        }

        view.showLoading();

        // The request copies cid, uuid and the two live type fields from AnchorManager's liveInfo,
        // plus the nickname passed in.
        StopLiveReqObject stopLiveReqObject = new StopLiveReqObject();
        stopLiveReqObject.cid = cid;
        stopLiveReqObject.liveUuid = liveInfo.liveUuid;
        stopLiveReqObject.nickname = nickname;
        stopLiveReqObject.unifyLiveType = liveInfo.unifyLiveType;
        stopLiveReqObject.liveFromType = liveInfo.liveFromType;

        // The callback is wrapped by TrackerManager with the current activity; the same wrapped
        // object serves both RPC paths below.
        Callback callback = TrackerManager.wrap(new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to StopLiveRspObject before it reaches the view.
                StopLiveRspObject repObject = (StopLiveRspObject) data;
                view.onLiveStop(repObject);
                view.dismissLoading();
                // Reports the stop with result 1 and empty code and reason; the failure path
                // reports 0 with the server's code and reason.
                StartLiveUtils.reportStopLiveEvent(1, "", "", liveInfo.liveUuid, cid);
            }

            @Override
            public void onProgress(Object o, int i) {

            }

            @Override
            public void onException(String code, String reason) {
                ErrorReporter.reportStopLiveError(code, reason, liveInfo.liveUuid, liveInfo.cid);
                AppLogger.log("live", null, StringUtils2.concat("stopLive failed, errorCode=", code, ", reason=" + reason));
                // On failure the live is left as it was and the user is asked by toast to try
                // again.
                ToastUtils.showToast(R.string.dt_lv_stop_live_failed_retry);
                view.dismissLoading();
                StartLiveUtils.reportStopLiveEvent(0, code, reason, liveInfo.liveUuid, cid);
            }
        }, Callback.class, view.getActivity());

        // Uniform lives stop through LiveRpcUtils.stopLive2 and all others through
        // LiveRpcClient.stopLive, with the same request and callback.
        if (liveInfo.isUniformLive()) {
            LiveRpcUtils.stopLive2(stopLiveReqObject, callback);
        } else {
            LiveRpcClient.getInstance().stopLive(stopLiveReqObject, callback);
        }
    }

    @Override
    public void resumePushStream(final String cid, final String uuid, final String traceId) {
        if ( anchorStrategy == null ) {
            LogHelper.logLive("anchorStrategy null");
            return;
        }

        anchorStrategy.resumePushStream(cid, uuid, traceId, new DDCallback<GetNewestConfInfoRspModel>() {
            @Override
            public void onSuccess(GetNewestConfInfoRspModel model) {
                // Missing data stops here, before the resubscription and before the push restart.
                if (model == null || model.confInfo == null) {
                    LogHelper.logLive("AnchorPresenter2-onSuccess: model empty");
                    return;
                }
                // 重连成功之后，重新订阅消息
                LiveInfoObject infoObject = AnchorManager.getInstance().liveInfo;
                // A uniform live publishes again, and publishLive subscribes once publishing
                // succeeds; other lives subscribe directly.
                if (infoObject.isUniformLive()) {
                    publishLive(infoObject);
                } else {
                    subscribePowerMessage();
                }
                // The list is refreshed only when users came back; an empty list leaves the view's
                // current link-mic list as it is.
                if (!CollectionUtils3.isEmpty(model.confInfo.userList)) {
                    List<Long> data = new ArrayList<>();
                    // Example: current uid 100 and users "100"/1, "200"/0, "300"/3, "abc"/2 give
                    // [200]; 100 is the anchor, status 3 is dropped, and "abc" fails to parse and
                    // is logged.
                    for (LinkMicConfUserModel user : model.confInfo.userList) {
                        // 过滤掉自己，只保留状态为0、1、2的连麦用户
                        if (user != null
                                && !TextUtils.isEmpty(user.userId)
                                && !TextUtils.equals(user.userId, String.valueOf(AccountManager2.getInstance().getCurrentUid()))
                                && (user.attendStatus.intValue() == 0
                                || user.attendStatus.intValue() == 1
                                || user.attendStatus.intValue() == 2)) {
                            try {
                                long id = Long.valueOf(user.userId);
                                data.add(id);
                            } catch (NumberFormatException e) {
                                LogHelper.logLive("getLinkMicUserList :", e.getMessage());
                            }
                        }
                    }
                    view.refreshLinkMicListData(data, true);
                }

                // 重新开始发声音以及开始上传视频
                view.onPushStreamStart();
                // The conf id refresh and the timer resume run after the view is told to push
                // again.
                anchorStrategy.refreshConfId();
                AnchorManager.getInstance().resumeTimeCount();
            }

            @Override
            public void onFail(ErrorInfo error) {
                // The view is not told about the failure, so pushing stays stopped until some
                // other code acts.
                LogHelper.logLive("AnchorPresenter2-onException: ", error.message);
            }
        });
    }

    @Override
    public void setLiveSettings(SettingObject settings) {
        liveSettings = settings;
    }

    /**
     * Each guard (a dead activity, empty cid, empty uuid) logs and returns without touching the
     * share button.
     */
    @Override
    public void getLiveRecord(String cid, String uuid) {
        LogHelper.logLive("getLiveRecord cid = ", cid);
        final Activity activity = view.getActivity();
        if (!ActivityUtils2.isActivityAlive(activity)) {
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

        // The callback is tied to the activity that passed the alive check above.
        Callback callback = TrackerManager.wrap(new Callback<LiveInfoObject>() {

            @Override
            public void onSuccess(LiveInfoObject data) {
                // Stores the public landing URL and cover both in this presenter and in
                // AnchorManager; the share button shows only when the URL is non-empty. A null
                // result changes nothing.
                if (data != null) {
                    sharePublicUrl = data.publicLandingUrl;
                    coverUrl = data.coverUrl;
                    AnchorManager.getInstance().updateLiveInfo(data.cid, data.publicLandingUrl, data.coverUrl);
                    boolean enableShare = !TextUtils.isEmpty(sharePublicUrl);
                    LogHelper.logLive("[getLiveRecord] has liveStreamUrl = ", enableShare);
                    view.refreshShareBtnVisibility(enableShare);
                }
            }

            @Override
            public void onException(String code, String reason) {
                // On failure the server reason is shown as a toast and the share button is hidden.
                ToastUtils.showToast(reason, null, Toast.LENGTH_SHORT);
                LogHelper.logLive("[getLiveRecord] error = ", code, ", reason = ", reason);
                view.refreshShareBtnVisibility(false);
            }

            @Override
            public void onProgress(LiveInfoObject data, int progress) {
            }
        }, Callback.class, activity);

        LiveRpcClient.getInstance().getLiveAuthInfo(cid, uuid, callback);
    }

    @Override
    public void destroy() {
        // Unsubscribes only what subscribePowerMessage recorded as subscribed; the interaction
        // path is undone below by clearing interactionCallback.
        if (subscribed) {
            final LiveInfoObject infoObject = AnchorManager.getInstance().liveInfo;
            if (infoObject != null) {
                LogHelper.logLive("unsubscribe");

                Application context = AppContextHolder3.getInstance().getApplication();

                Callback callback = TrackerManager.wrap(new Callback() {

                    @Override
                    public void onSuccess(Object o) {
                        subscribed = false;
                    }

                    @Override
                    public void onProgress(Object progress, int percent) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        AppLogger.log("live", null, StringUtils2.concat("unsubscribe failed, errorCode=", code, ", reason=" + reason));
                    }
                }, Callback.class, view.getActivity());

                // barrageManager clears the flag at once, while the PowerMessageUtils path clears
                // it only in its success callback.
                if (barrageManager != null) {
                    barrageManager.unsubscribe(infoObject.liveUuid);
                    subscribed = false;
                } else {
                    PowerMessageUtils.unsubscribe(context, 0, infoObject.liveUuid, callback);
                }
            }
        }
        // Each listener is detached and nulled so that a later registerListeners creates and
        // registers a fresh one.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getApplication()).unregisterReceiver(receiver);
            receiver = null;
        }
        if (liveChangeListener != null) {
            LiveEventPoster.getInstance().removeListener(liveChangeListener);
            liveChangeListener = null;
        }
        if (dataChangedListener != null) {
            DataChangeBus.INSTANCE.unregister(dataChangedListener);
            dataChangedListener = null;
        }
        if (messageListener != null) {
            messageListener.unregister();
            messageListener = null;
        }
        // Clearing the callback stops AnchorManager from reaching this presenter through the
        // interaction subscription.
        AnchorManager.getInstance().interactionCallback = null;
        if (interactionManager != null) {
            // After release the field is null and this class never recreates it.
            interactionManager.release();
            interactionManager = null;
        }
    }

    @Override
    public void createUniformLive(final LiveInfoObject liveInfo, final CreateLiveInfo create) {
        if (liveInfo == null) {
            LogHelper.logLive("AnchorPresenter2-createUniformLive: liveInfo null");
            return;
        }
        if (LiveGrayUtils.isCreateLiveBeforeLiving()) {
            onUniformLiveCreate(liveInfo);
        } else {
            LiveCreateService.createLive(liveInfo, create, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    onUniformLiveCreate(liveInfo);
                }

                @Override
                public void onProgress(Object progress, int percent) {

                }

                @Override
                public void onException(String code, String reason) {
                    // Retry type 1 sets this failure apart in the log and the dialog; the
                    // start-failure report carries no uuid or cid here.
                    AppLogger.log("live", null, StringUtils2.concat("onStartLiveFailed failed, errorCode=", code, ", reason=" + reason + ", retryType = " + 1));
                    LiveEventStateStatistician.commitEventState2("scene_live_start", "1");
                    ErrorReporter.reportStartLiveError(code, reason, null, null);
                    view.showRetryDialog(reason, 1);
                    Map<String, String> extraInfo = new HashMap<String, String>();
                    extraInfo.put("result", "0");
                    extraInfo.put("error_code", code);
                    extraInfo.put("error_msg", reason);
                    IHolmesWorker.Factory.getInstance().onEvent("main_flow", "start_live_request", extraInfo);
                }
            });
        }
    }

    @Override
    public void onUniformLiveCreate(final LiveInfoObject liveInfo) {
        view.onUniformLiveCreate(liveInfo.liveUuid, liveInfo.inputStreamUrl, liveInfo.publicLandingUrl);
        if (anchorStrategy != null) {
            anchorStrategy.onUniformLiveCreate(liveInfo, new DDCallback<Object>() {

                @Override
                public void onSuccess(Object o) {
                    publishLive(liveInfo);
                }

                @Override
                public void onFail(ErrorInfo error) {
                    // A null error produces no log, no dialog and no event, so the flow stops
                    // quietly.
                    if (error != null) {
                        String code = String.valueOf(error.code);
                        String reason = error.message;
                        AppLogger.log("live", null, StringUtils2.concat("onStartLiveFailed failed, errorCode=", code, ", reason=" + reason + ", retryType = " + 2));
                        LiveEventStateStatistician.commitEventState2("scene_live_start", "1");
                        ErrorReporter.reportStartLiveError(code, reason, liveInfo.liveUuid, liveInfo.cid);
                        // Retry type 2 marks a failure in the strategy step, between creating and
                        // publishing.
                        view.showRetryDialog(reason, 2);
                        Map<String, String> extraInfo = new HashMap<String, String>();
                        extraInfo.put("result", "0");
                        extraInfo.put("error_code", code);
                        extraInfo.put("error_msg", reason);
                        IHolmesWorker.Factory.getInstance().onEvent("main_flow", "start_live_request", extraInfo);
                    }
                }
            });
        }
    }

    @Override
    public void updateUniformSetting(final LiveInfoObject setInfo) {
        if (setInfo != null) {
            LiveInfoObject infoObject = AnchorManager.getInstance().liveInfo;
            if (infoObject != null) {
                infoObject.codeLevel = setInfo.codeLevel;
                infoObject.liveInteractionSetting = setInfo.liveInteractionSetting;
            }
            // The uuid comes from AnchorManager and may be empty if no live has started.
            String uuid = AnchorManager.getInstance().getLiveUuid();

            // On success the server's publicType and orgIdList are written back into the current
            // liveInfo; on failure the reason is shown as a toast and liveInfo keeps its old share
            // values.
            LiveShareSettingHelper.updateShare(uuid, setInfo.publicType, setInfo.orgIdList, new Callback<LiveShareSettingHelper.ShareSettingResult>() {
                @Override
                public void onSuccess(LiveShareSettingHelper.ShareSettingResult result) {
                    LiveInfoObject infoObject = AnchorManager.getInstance().liveInfo;
                    if (infoObject != null && result != null) {
                        infoObject.publicType = result.publicType;
                        infoObject.orgIdList = result.orgIdList;
                    }
                }

                @Override
                public void onProgress(LiveShareSettingHelper.ShareSettingResult progress, int percent) {

                }

                @Override
                public void onException(String code, String reason) {
                    LogHelper.logLive("AnchorPresenter2 updateShare onException: code = ", code, "; reason = ", reason);
                    ToastUtils.showToast(reason, null, Toast.LENGTH_SHORT);
                }
            });
            // Skipped when no live info exists, so only the share update goes out in that case.
            if (infoObject != null) {
                SetLiveInteractionSettingReqModel model = new SetLiveInteractionSettingReqModel();
                model.uuid = uuid;
                // Converts the setting copied from setInfo a few lines above, so the request
                // carries the new value.
                model.liveInteractionSetting = InteractionSettingConverter.convert(infoObject.liveInteractionSetting);
                LogHelper.logLive("AnchorPresenter2-updateUniformState: uuid = ", uuid, "; ", model.liveInteractionSetting != null ? model.liveInteractionSetting.toString() : "setting null");
                LiveRpcUtils.setLiveInteractionSetting(model, (Callback) new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onProgress(Object progress, int percent) {

                    }

                    // A failure here is only logged; the local liveInfo keeps the new setting
                    // anyway.
                    @Override
                    public void onException(String code, String reason) {
                        LogHelper.logLive("AnchorPresenter2 setLiveInteractionSetting onException: code = ", code, "; reason = ", reason);
                    }
                });
            }
        } else {
            LogHelper.logLive("LiveInfoObject = null");
        }
    }

    @Override
    public void updateUuid(String uuid) {
        if (messageListener != null) {
            messageListener.bind(AnchorManager.getInstance().liveCid, uuid);
        }
    }

    @Override
    public void publishLive(final LiveInfoObject publishInfo) {
        if (publishInfo == null) {
            LogHelper.logLive("AnchorPresenter2-publishLive: liveInfo null");
            return;
        }

        liveCreateService.publishLive(publishInfo, new Callback() {
            @Override
            public void onSuccess(Object data) {
                LiveEventStateStatistician.commitEventState2("scene_live_start", "0");
                view.onUniformLivePublish();
                // Subscribing follows publishing, so a failed publish never opens the message
                // channel.
                subscribePowerMessage();

                //holmes start live
                IHolmesWorker holmesWorker = IHolmesWorker.Factory.getInstance();
                AnchorHomesWorker.putLiveParams(holmesWorker, publishInfo.liveUuid, publishInfo.inputStreamUrl, publishInfo.cid);
                Map<String, String> extraInfo = new HashMap<String, String>();
                extraInfo.put("result", "1");
                holmesWorker.onEvent("main_flow", "start_live_request", extraInfo);
                holmesWorker.onEvent("live_flow", "start_live", null);

                // listSharedCids receives the requested share targets and returns the cids to
                // announce; its failure is silent.
                final List<String> shareToCids = publishInfo.shareToCids;
                liveCreateService.listSharedCids(publishInfo.liveUuid, shareToCids, new Callback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        List<String> cids = data;
                        // An empty or null result posts no barrages.
                        if (cids != null && !cids.isEmpty()) {
                            LogHelper.logLive("generateLiveLinkStartMsg");
                            // The conversations callback is proxied with the activity before the
                            // IM lookup below.
                            Callback callback = CallbackProxyFactory.create(new Callback<List<Conversation>>() {
                                @Override
                                public void onSuccess(List<Conversation> data) {
                                    List<Conversation> conversations = data;
                                    if (conversations != null && !conversations.isEmpty()) {
                                        // Without a chat frame no barrage is posted for any
                                        // conversation.
                                        if (view.getChatFrame() == null) {
                                            return;
                                        }
                                        Context context = AppContextHolder3.getInstance().getApplication();
                                        for (Conversation conversation : conversations) {
                                            if (conversation != null) {
                                                // Example: a conversation titled "Team" yields the
                                                // share-start string formatted with "Team" as one
                                                // text barrage.
                                                String msg = context.getString(R.string.dt_lv_share_start_msg_AT, conversation.title());
                                                view.getChatFrame().addTextBarrage(msg);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onProgress(List<Conversation> progress, int percent) {

                                }

                                @Override
                                public void onException(String code, String reason) {
                                    AppLogger.log("live", null, StringUtils2.concat("getConversations failed code=", code, ", reason=" + reason));
                                }
                            }, Callback.class, view.getActivity());

                            // Conversation objects are loaded from the IM ConversationService for
                            // the cids returned above.
                            ConversationService service = IMEngine.getIMService(ConversationService.class);
                            service.getConversations(callback, cids);
                        }
                    }

                    @Override
                    public void onProgress(List<String> progress, int percent) {

                    }

                    @Override
                    public void onException(String code, String reason) {
                    }
                });
            }

            @Override
            public void onProgress(Object progress, int percent) {

            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("live", null, StringUtils2.concat("onStartLiveFailed failed, errorCode=", code, ", reason=" + reason + ", retryType = " + 3));
                LiveEventStateStatistician.commitEventState2("scene_live_start", "1");
                ErrorReporter.reportStartLiveError(code, reason, publishInfo.liveUuid, publishInfo.cid);
                view.showRetryDialog(reason, 3);
                Map<String, String> extraInfo = new HashMap<String, String>();
                extraInfo.put("result", "0");
                extraInfo.put("error_code", code);
                extraInfo.put("error_msg", reason);
                IHolmesWorker.Factory.getInstance().onEvent("main_flow", "start_live_request", extraInfo);
            }
        });
    }

    @Override
    public void registerListeners() {
        if (receiver == null) {
            // 注册消息通知，获取关联群是否开播
            receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Replaces the chat frame's linked cid list with the broadcast list, and sets
                    // linkLiveShared to 1 once liveInfo has share targets.
                    if ("intent_action_link_live_cids_changed".equals(action)) {
                        ArrayList<String> linkLiveCIDS = intent.getStringArrayListExtra("conversation_ids");
                        if (view.getChatFrame() != null) {
                            view.getChatFrame().setLinkCids(linkLiveCIDS);
                        }
                        if (linkLiveShared != 1) {
                            LiveInfoObject liveInfoObject = AnchorManager.getInstance().liveInfo;
                            if (liveInfoObject != null
                                    && liveInfoObject.shareToCids != null && !liveInfoObject.shareToCids.isEmpty()) {
                                linkLiveShared = 1;
                            }
                        }
                    } else if("intent_action_link_live_shared_cids".equals(action)){
                        ArrayList<String> shareCIDS = intent.getStringArrayListExtra("conversation_ids");
                        if (shareCIDS != null && !shareCIDS.isEmpty()) {
                            LogHelper.logLive("generateLiveLinkStartMsg");
                            Callback callback = CallbackProxyFactory.create(new Callback<List<Conversation>>() {
                                @Override
                                public void onSuccess(List<Conversation> data) {
                                    List<Conversation> conversations = data;
                                    if (conversations != null && !conversations.isEmpty()) {
                                        if (view.getChatFrame() == null) {
                                            return;
                                        }
                                        Context context = AppContextHolder3.getInstance().getApplication();
                                        for (Conversation conversation : conversations) {
                                            if (conversation != null) {
                                                String msg = context.getString(R.string.dt_lv_share_start_msg_AT, conversation.title());
                                                view.getChatFrame().addTextBarrage(msg);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onProgress(List<Conversation> progress, int percent) {

                                }

                                @Override
                                public void onException(String code, String reason) {
                                    AppLogger.log("live", null, StringUtils2.concat("getConversations failed code=", code, ", reason=" + reason));
                                }
                            }, Callback.class, view.getActivity());

                            ConversationService service = IMEngine.getIMService(ConversationService.class);
                            service.getConversations(callback, shareCIDS);
                        }
                    }

                }
            };

            // Both actions go to one receiver on the application's LocalBroadcastManager.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("intent_action_link_live_cids_changed");
            intentFilter.addAction("intent_action_link_live_shared_cids");
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getApplication()).registerReceiver(receiver, intentFilter);
        }
        if (messageListener == null) {
            messageListener = new ConversationListener2() {
                @Override
                public void onActionMessage(String action, Message msg) {
                    // Messages without a conversation are dropped, and while no live uuid exists
                    // every message is ignored.
                    if ((msg != null) && (msg.conversation() != null)) {
                        // 没有直播uuid的时候，不处理数据
                        if (TextUtils.isEmpty(AnchorManager.getInstance().getLiveUuid())) {
                            LogHelper.logLive("receiveEndMessage, live uuid is empty");
                            return;
                        }
                        Context context = AppContextHolder3.getInstance().getApplication();
                        String cid = msg.conversation().conversationId();
                        LogHelper.logLive(StringUtils2.concat("receiveEndMessage, action=", action));
                        // this.cid is the cid the listener was bound to. For it, action "5" opens
                        // the data page with the group-owner text, flag false and
                        // handleStopAction; "9" uses the violation text with true; any other
                        // action uses null text with true.
                        if (TextUtils.equals(this.cid, cid)) {
                            //主cid
                            switch (action) {
                                case "5":
                                String group_release = ResourceUtils4.getString(R.string.dt_lv_group_owner_has_stop_live);
                                view.gotoLiveDataPage(null, group_release, false);
                                LiveGuardHelper.handleStopAction(action);

                                break;
                                case "9":
                                //监控中心下线
                                String talk_invalid = ResourceUtils4.getString(R.string.dt_lv_live_stop_by_violation);
                                view.gotoLiveDataPage(null, talk_invalid, true);
                                break;
                                default:
                                view.gotoLiveDataPage(null, null, true);
                                break;
                            }
                        } else {
                            // A message from any other conversation removes that cid from the
                            // linked list and posts a link-ended barrage with the conversation's
                            // title.
                            if (view.getChatFrame() != null) {
                                if (view.getChatFrame().getLinkCids() != null) {
                                    view.getChatFrame().getLinkCids().remove(cid);
                                }

                                view.getChatFrame().addTextBarrage(context.getString(R.string.dt_lv_link_live_end, msg.conversation().title()));
                            }
                        }
                    }
                }

                @Override
                public void onConversationStatusChanged(Conversation.ConversationStatus status) {
                    // A null status, or no live uuid yet, is ignored.
                    if (status == null) {
                        return;
                    }

                    // 没有直播uuid的时候，不处理数据
                    if (TextUtils.isEmpty(AnchorManager.getInstance().getLiveUuid())) {
                        LogHelper.logLive("receiveEndMessage, live uuid is empty");
                        return;
                    }
                    LogHelper.logLive(StringUtils2.concat("receiveConversationStatus=", status.toString()));
                    // KICKOUT, DISBAND and QUIT each show the end dialog with their own text and
                    // false; other statuses do nothing.
                    switch (status) {
                        case KICKOUT:
                        view.showLiveEndDialog(R.string.dt_lv_live_stop_by_kicked_out, false);
                        return;
                        case DISBAND:
                        view.showLiveEndDialog(R.string.dt_lv_live_stop_by_disbanded, false);
                        break;
                        case QUIT:
                        view.showLiveEndDialog(R.string.dt_lv_live_stop_by_quit, false);
                        break;
                        default:
                    }
                }

                /**
                 * 判断该conversation是否与当前直播无关
                 *
                 * @param invalidCid session ID
                 * @param liveuuid   主播端liveuuid
                 */
                @Override
                public boolean shouldIgnore(String invalidCid, String liveuuid) {
                    // Example: bound uuid "u1", message uuid "u2", cid "c9" in the linked list
                    // gives false, so the message is kept. When either uuid is empty the bound cid
                    // is compared instead, and linked cids are still kept.
                    List<String> linkLiveConversations = (view.getChatFrame() == null) ? null : view.getChatFrame().getLinkCids();

                    if (!TextUtils.isEmpty(liveuuid) && !TextUtils.isEmpty(liveUuid)) {
                        //比较liveuuid的一致性来做验证
                        return (!TextUtils.equals(liveuuid, liveUuid))
                        && ((linkLiveConversations == null) || !linkLiveConversations.contains(invalidCid));
                    } else {
                        //没有数据的时候，以主cid来做主
                        return (!TextUtils.equals(this.cid, invalidCid))
                        && ((linkLiveConversations == null) || !linkLiveConversations.contains(invalidCid));
                    }
                }
            };


            // The listener is registered, enabled and bound to the current cid and uuid; the uuid
            // may still be empty here, and updateUuid can rebind it later.
            messageListener.register();
            messageListener.enabled = true;
            messageListener.bind(AnchorManager.getInstance().liveCid, AnchorManager.getInstance().getLiveUuid());
        }
        if (liveChangeListener == null) {
            liveChangeListener = new LiveChangeListener() {

                @Override
                public void onLinkMicDataChange(byte[] bytes) {

                }

                @Override
                public void onLinkMicListChange(EvenWheatBroadCastObject event) {
                    // The event's uid list replaces the view's link-mic list; a null event or null
                    // view is ignored.
                    if (event != null && view != null) {
                        view.refreshLinkMicListData(event.uids, true);
                        LogHelper.logLive("AnchorPresenter-onLinkMicListChange: uids=", event.uids);

                        final List<Long> uids = event.uids;
                        if (!CollectionUtils3.isEmpty(uids)) {
                            for (Long uid : uids) {
                            }
                        }
                    }
                }

                @Override
                public void onDataChange(List<LiveMessageObject> datas) {
                    // Only non-empty text with contentType 1 and messageType 2 becomes a barrage;
                    // while there is no chat frame every message is skipped.
                    if (CollectionUtils3.isEmpty(datas)) {
                        return;
                    }

                    for (LiveMessageObject msg : datas) {
                        if (view.getChatFrame() == null) {
                            continue;
                        }

                        if (msg != null && msg.contentType == 1
                                && msg.messageType == 2
                                && !TextUtils.isEmpty(msg.textContent)) {
                            view.getChatFrame().addTextBarrage(msg.textContent);
                        }
                    }
                }
            };
            LiveEventPoster.getInstance().addListener(liveChangeListener);
        }
        if (dataChangedListener == null) {
            dataChangedListener = new IDataChangedListener<PowerMessage>() {

                @Override
                public void onDataChanged(PowerMessage data) {
                    LiveInfoObject infoObject = AnchorManager.getInstance().liveInfo;
                    // Only messages whose topic equals the current liveInfo.liveUuid are handled,
                    // so traffic for other lives is dropped.
                    if (infoObject == null || data == null || !TextUtils.equals(data.topic, infoObject.liveUuid)) {
                        return;
                    }

                    if (data != null) {
                        switch (data.type) {
                            // Type 20010 carries a JSON body: onlineCount and historyUserCount go
                            // to the view, a missing key gives 0 through optLong/optInt, an empty
                            // payload is ignored and malformed JSON is logged.
                            case 20010:
                            if (data.data == null || data.data.length <= 0) {
                                return;
                            }
                            try {
                                JSONObject json = new JSONObject(new String(data.data));
                                long onlineCount = json.optLong("onlineCount");
                                int watchCount = json.optInt("historyUserCount");
                                view.updateOnlineCount(onlineCount);
                                view.updateWatchCount(watchCount);
                                LogHelper.logLive("AnchorPresenter2-handlePowerMessage: watchCount = ", watchCount, "; onlineCount = ", onlineCount);
                            } catch (JSONException e) {
                                LogHelper.logLive("anchor2 online exception");
                            }
                            break;
                            // For type 10001 only an "endLiveVideo" system type on a uniform live
                            // acts, sending the view to the data page; other system types are
                            // ignored.
                            case 10001:
                            String msgType = PowerMessageUtils.parseLiveSystemMessageType(new String(data.data));
                            if (AnchorManager.getInstance().isUniformLive() && "endLiveVideo".equals(msgType)) {
                                LogHelper.logLive("AnchorPresent2 endLiveVideo");
                                view.gotoLiveDataPage(null, "public live end", false);
                                return;
                            }
                            break;
                            // Type 102 is decoded with SysBizV1.CountMessage.parseFrom and the
                            // "dig" entry becomes the praise count; any exception while decoding
                            // is logged.
                            case 102:
                            try {
                                if (data.data != null) {
                                    Map<String, Long> contentCount = SysBizV1.CountMessage.parseFrom(data.data).counts;
                                    if (contentCount != null) {
                                        Long count = contentCount.get("dig");
                                        if (count != null) {
                                            view.updatePraiseCount(count);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppLogger.log("live", null, StringUtils2.concat("handlePowerMessage2 error=", e.getMessage()));
                            }
                            break;
                            default:
                        }
                    }
                }
            };
            DataChangeBus.INSTANCE.register(dataChangedListener);
        }
    }

    /**
     * 订阅直播消息：灰度开启时走互动房间，否则走弹幕通道或powermsg
     */
    private void subscribePowerMessage() {
        if (LiveGrayUtils.isAnchorSubscribeEnabled()) {
            AnchorManager.getInstance().interactionCallback = new BarrageListenerAdapter() {
                @Override
                public void onEnterRoomSuccess(EnterInteractionRoomRspModel model) {
                    super.onEnterRoomSuccess(model);
                    // Barrage degradation is shown when the room reports it or the global comment
                    // degrade flag is on.
                    boolean degraded = BarrageManager.isBarrageDegraded(model);
                    view.handleBarrageDegrade(degraded || LiveGrayUtils.isLiveCommentDegraded());
                }

                @Override
                public void onGetInteractionPluginInfo(ListRoomActivePluginsRspModel model) {
                    super.onGetInteractionPluginInfo(model);
                    if (model != null) {
                        // The punch model from the active plugin list is forwarded to the view; a
                        // null model is skipped.
                        view.setPunchModel(model.punchModel);
                    }
                }
            };
            AnchorManager.getInstance().subscribeInteraction();
            return;
        }
        if (!subscribed) {
            final LiveInfoObject infoObject = AnchorManager.getInstance().liveInfo;
            if (infoObject != null) {
                LogHelper.logLive("subscribe");

                Application context = AppContextHolder3.getInstance().getApplication();

                // This callback serves only the PowerMessageUtils path; its success marks the
                // subscription and applies the global degrade flag.
                Callback callback = TrackerManager.wrap(new Callback() {

                    @Override
                    public void onSuccess(Object data) {
                        subscribed = true;
                        view.handleBarrageDegrade(LiveGrayUtils.isLiveCommentDegraded());
                    }

                    @Override
                    public void onProgress(Object progress, int percent) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        AppLogger.log("live", null, StringUtils2.concat("subscribe failed, errorCode=", code, ", reason=" + reason));
                    }
                }, Callback.class, view.getActivity());

                // On the barrage path, subscribed is set right after subscribe is issued, without
                // waiting for a result, and the method returns before PowerMessageUtils is
                // reached.
                if (barrageManager != null) {
                    barrageManager.setListener(new BarrageListenerAdapter(){
                        @Override
                        public void onEnterRoomSuccess(EnterInteractionRoomRspModel model) {
                            super.onEnterRoomSuccess(model);
                            boolean degraded = BarrageManager.isBarrageDegraded(model);
                            // Stores the degraded result in AnchorManager.interactionEnabled
                            // before updating the view.
                            AnchorManager.getInstance().interactionEnabled = degraded;
                            view.handleBarrageDegrade(degraded || LiveGrayUtils.isLiveCommentDegraded());
                        }

                        @Override
                        public void onGetInteractionPluginInfo(ListRoomActivePluginsRspModel model) {
                            super.onGetInteractionPluginInfo(model);
                            if (model != null) {
                                view.setPunchModel(model.punchModel);
                            }
                        }
                    });
                    barrageManager.subscribe(infoObject.liveUuid, AnchorManager.getInstance().liveCid, true);
                    subscribed = true;
                    return;
                }
                // Subscribes with the live uuid as the topic; subscribed becomes true only when
                // the callback reports success.
                PowerMessageUtils.subscribe(context, 0, infoObject.liveUuid, callback);
            }
        }
    }
}
