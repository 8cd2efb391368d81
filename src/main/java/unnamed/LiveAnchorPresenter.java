/*
 * Drives the anchor side of a live broadcast for its view. initData resolves the live and create
 * settings from the launch intent into AnchorManager, and initPushStreamAndLinkMic picks a push
 * stream strategy. handleRecoverOrStartLive then either recovers the live or starts it, and
 * publishLive opens the barrage room and the interaction subscription. Listeners for local
 * broadcasts, conversation events, live messages and power messages update the chat frame,
 * counters and link mic list until destroy unregisters them. State is shared through the
 * AnchorManager singleton, including sessionId, pushStatus and per-user room types, which the link
 * mic callback and a main-thread handler keep in step.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.avbase.powermsg.nano.SysBizV1;
import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.business.holmes.AnchorHomesWorker;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.idl.models.SetLiveInteractionSettingReqModel;
import com.alibaba.android.dingtalk.live.im.LiveChangeListener;
import com.alibaba.android.dingtalk.live.im.model.LiveMessageObject;
import com.alibaba.android.dingtalk.live.interact.punch.anchor.IPunchAnchorPresenter;
import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.android.dingtalk.live.rpc.model.CommerceAbilityObject;
import com.alibaba.android.dingtalk.live.rpc.model.EvenWheatBroadCastObject;
import com.alibaba.android.dingtalk.live.rpc.model.OwnerOrgInfoObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.ui.anchor2.AnchorContract;
import com.alibaba.android.dingtalk.live.ui.anchor2.AnchorTipController;
import com.alibaba.android.dingtalk.live.ui.anchor2.IPushStreamStrategy;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.create.LiveCloudEncodeConfig;
import com.alibaba.android.dingtalk.live.ui.create.LiveEncodeInfo;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveAnchorPresenter implements AnchorContract.Presenter {
    /**
     * Given this presenter in the constructor; most callbacks below reach the screen only through
     * it.
     */
    final AnchorContract.View view;
    /**
     * Read once from LiveGrayUtils.commerceV2Enabled in the constructor. It decides whether the
     * AnchorManager callback and the tip controller are installed, which settings screen opens,
     * and whether an endLiveVideo power message ends the live.
     */
    final boolean useNewLiveFlow;

    /**
     * The intent's cid, or the live info's own cid when the intent has none (see initData). Other
     * methods read this field, while stopLive reads AnchorManager.liveCid instead.
     */
    String cid;
    LiveInfoObject liveInfo;
    private CreateLiveInfo createInfo;
    IPushStreamStrategy pushStream;
    IPunchAnchorPresenter punchPresenter;
    private final LiveCreateService livePublisher;
    private LiveCloudEncodeConfig encodeConfig;

    private InteractionManager liveHelper;
    private boolean fromCreateLive; // 是否是本地创建，默认false
    private BroadcastReceiver cidsReceiver;
    /**
     * Set to 1 the first time a cids-changed broadcast arrives while the live info held by
     * AnchorManager already has share targets. After that the check is skipped; nothing in this
     * class resets it.
     */
    private int shareCidsState;
    private ConversationListener2 conversationListener;
    private LiveChangeListener liveChangeListener;
    private IDataChangedListener<PowerMessage> powerMessageListener;
    private AnchorTipController tipController;
    private AnchorManager.AnchorCallback anchorCallback;
    /**
     * The two-person link mic list shown by the view. getLinkMicListData hands out this same
     * instance, and updateLinkMicList mutates it in place, so the view sees every change.
     */
    private final List<Long> linkMicList = new ArrayList<>();
    /**
     * Runs on the main looper and handles only message code 3. onRejectJoinConf posts that message
     * with a 3000 ms delay and the rejecting uid as its object. Several paths cancel every pending
     * code-3 message at once.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                // The uid arrives boxed as a Long; a null object becomes 0.
                long uid = NumberUtils.toLong((Long) msg.obj, 0L);
                if (isEnableMultiLinkMic()) {
                    // In multi link mic mode the applicant is dropped only if its state is still
                    // InviteFailed when the delay ends.
                    if (pushStream.getLinkMicStatus(String.valueOf(uid)) == LiveMember.AttendState.InviteFailed)
                        pushStream.removeApplyMember(String.valueOf(uid));
                } else {
                    // In the two-person mode the user is removed only if its room type is still
                    // the 5 that onRejectJoinConf stored. A rejoin or a new request in the
                    // meantime changes or clears that type, so the entry then stays.
                    if (AnchorManager.getInstance().getRoomType(uid) == 5) {
                        AnchorManager.getInstance().removeRoomType(uid);
                        linkMicList.remove(Long.valueOf(uid));
                        updateLinkMicList(null, false);
                    }
                }
            }
        }
    };

    public LiveAnchorPresenter(AnchorContract.View view) {
        this.view = view;
        this.view.setPresenter(this);

        liveHelper = new InteractionManager();
        livePublisher = new LiveCreateService();
        useNewLiveFlow = LiveGrayUtils.commerceV2Enabled;
        if (useNewLiveFlow) {
            // Installed only in the new flow. The hint callbacks need the tip controller that
            // initTipController creates in setupLiveComponents; until it exists they log and
            // return.
            anchorCallback = new AnchorManager.AnchorCallback() {
                @Override
                public void onWatchLimitHintDataUpdate(WatchLimitHintData data) {
                    if (tipController == null) {
                        LogHelper.logLive("AnchorPresenter-AnchorCallback onWatchLimitHintDataUpdate mAnchorTipController=null");
                        return;
                    }
                    tipController.showWatchLimitTip(data.hint);
                }

                @Override
                public void onLiveStopHintDataUpdate(LiveStopHintData data) {
                    if (tipController == null) {
                        LogHelper.logLive("AnchorPresenter-AnchorCallback onLiveStopHintDataUpdate mAnchorTipController=null");
                        return;
                    }
                    tipController.showLiveTimeoutTip(data.message, data.stopTime, data.countdown);
                }

                @Override
                public void onLiveEndByServer(int endType, String liveEndReasonText) {
                    LogHelper.logLive("endLiveByType type=", endType, "; liveEndReasonText=", liveEndReasonText);
                    // A zero end type or an empty reason goes to the data page with a fixed
                    // reason. Only end type 1 with a reason shows the end dialog, and any other
                    // type with a reason does nothing. For example (1, "") opens the data page,
                    // (1, "x") shows the dialog and (2, "x") does nothing.
                    if (endType == 0 || TextUtils.isEmpty(liveEndReasonText)) {
                        gotoLiveDataPage(null, "public live end", false);
                    } else if (endType == 1) {
                        view.showLiveEndDialog(liveEndReasonText);
                    }
                }
            };
            // The singleton now points at this presenter's callback; destroy clears it only if it
            // is still this instance.
            AnchorManager.getInstance().anchorCallback = anchorCallback;
        }
    }

    @Override
    public boolean isEnableMultiLinkMic() {
        // False until initPushStreamAndLinkMic sets pushStream, so calls made before then take the
        // two-person branches wherever this is checked.
        return pushStream != null && pushStream.isEnableMultiLinkMic();
    }

    @Override
    public void initData(Intent intent) {
        // Every extra goes through IntentExtras; the null check below on intent shows that a null
        // intent is expected here.
        liveInfo = (LiveInfoObject) IntentExtras.getSerializableExtra(intent, "intent_key_live_info_object");
        cid = IntentExtras.getString(intent, "cid");
        fromCreateLive = IntentExtras.getBoolean(intent, "intent_extra_from_create_live", false);
        if (liveInfo != null) {
            // A cid from the intent wins and is copied into the live info; otherwise cid falls
            // back to liveInfo.cid. With no live info, cid stays whatever the intent gave.
            if (!TextUtils.isEmpty(cid)) {
                liveInfo.cid = cid;
            } else {
                cid = liveInfo.cid;
            }
            // Share target ids from the intent are appended to liveInfo.shareToCids; they do not
            // replace it.
            List<String> shareCIds = intent != null ? intent.getStringArrayListExtra("intent_extra_start_live_cids_shared_to") : null;
            if (!CollectionUtils3.isEmpty(shareCIds)) {
                liveInfo.shareToCids.addAll(shareCIds);
            }
            liveInfo.nick = NickNameResolver.getNick(cid);
        }
        // createInfo is taken from the intent extra first, then from the one AnchorManager already
        // holds, and only then built from individual extras with their defaults.
        createInfo = (CreateLiveInfo) IntentExtras.getSerializableExtra(intent, "intent_extra_create_live_info");
        if (createInfo == null) {
            if (AnchorManager.getInstance().createLiveInfo != null) {     // 从AnchorManager拿到createInfo
                createInfo = AnchorManager.getInstance().createLiveInfo;
            } else {
                createInfo = new CreateLiveInfo();
                createInfo.isEnableHwCode = IntentExtras.getBoolean(intent, "intent_extra_is_enable_hw_code", true);
                createInfo.isEnableHDBeauty = IntentExtras.getBoolean(intent, "intent_extra_is_enable_hd_beauty", true);
                createInfo.isBeautyOn = IntentExtras.getBoolean(intent, "intent_extra_is_face_beauty_open", false);
                createInfo.dingRemindType = IntentExtras.getInt(intent, "intent_extra_ding_remind_type", 0);
                createInfo.cameraId = IntentExtras.getInt(intent, "intent_extra_camera_id", 0);
                createInfo.bitrate = IntentExtras.getInt(intent, "intent_extra_live_bitrate", 700);
                createInfo.bitrateHD = IntentExtras.getInt(intent, "intent_extra_live_bitrate_hd", 1500);
                createInfo.bitrateH265 = IntentExtras.getInt(intent, "intent_extra_live_h265_bitrate", 0);
            }
        }
        // dingRemindType is read from the intent again for every source, so the intent value, or 0
        // when the extra is absent, overrides a value carried by a stored createInfo.
        createInfo.dingRemindType = IntentExtras.getInt(intent, "intent_extra_ding_remind_type", 0);
        encodeConfig = (LiveCloudEncodeConfig) IntentExtras.getSerializableExtra(intent, "resolution_list_encode_config_android");
        // Needs liveInfo and createInfo resolved above. It picks the encode info for the current
        // codeLevel.
        applyEncodeConfig();

        // commerce2
        if (LiveGrayUtils.isLiveCommerceEnabled()) {
            CommerceAbilityObject commerceAbility = (CommerceAbilityObject) IntentExtras.getSerializableExtra(intent, "intent_extra_commerce_ability");
            if (commerceAbility != null)
                createInfo.commerceAbility = commerceAbility;
        }
        if (useNewLiveFlow) {
            OwnerOrgInfoObject ownerOrgInfo = (OwnerOrgInfoObject) IntentExtras.getSerializableExtra(intent, "intent_extra_live_owner_org_info");
            if (ownerOrgInfo != null)
                createInfo.ownerOrgInfo = ownerOrgInfo;
        }

        // Non-positive bitrates from any source fall back to the defaults. For example, an intent
        // bitrate of 0 becomes 700, while a stored createInfo with bitrateHD 2000 keeps 2000.
        if (createInfo.bitrate <= 0) {
            createInfo.bitrate = 700;
        }

        if (createInfo.bitrateHD <= 0) {
            createInfo.bitrateHD = 1500;
        }

        // AnchorManager keeps the resolved createInfo, so a later presenter finds it at the second
        // step of the lookup above. init receives cid and liveInfo as they are, either possibly
        // null.
        AnchorManager.getInstance().createLiveInfo = createInfo;
        AnchorManager.getInstance().init(cid, liveInfo);
        LogHelper.logLive("AnchorPresenter-initData: createInfo = ", createInfo.toString());
    }

    @Override
    public boolean isDataValid() {
        if (liveInfo == null) {
            LogHelper.logLive("initData failed, mLiveInfo is null");
            return false;
        }
        // An empty cid is only logged; it does not make the data invalid. Only a missing live info
        // or an empty title does.
        if (TextUtils.isEmpty(cid)) {
            LogHelper.logLive("initData failed, mCid is empty");
        }
        if (TextUtils.isEmpty(liveInfo.title)) {
            LogHelper.logLive("initData failed, title is empty");
            return false;
        }
        return true;
    }

    /**
     * 初始化直播流和连麦
     */
    @Override
    public void initPushStreamAndLinkMic() {
        // Reads liveInfo without a null check, so it expects initData to have set it, as
        // isDataValid verifies. Every method that delegates straight to pushStream needs this
        // method to have run.
        LogHelper.logLive("AnchorPresenter-initPushStreamAndLinkMic: enableLinkMic = ", liveInfo.enableLinkMic);

        boolean isCreateNewStrategy = false;// 是否新创建MCS策略
        if (liveInfo.enableLinkMic) {
            if (liveInfo.enableMultiLinkMic && liveInfo.isUniformLive()) {      // MCS连麦
                // The McsAnchorStrategy is kept in AnchorManager and outlives this presenter. A
                // reused one only receives the new callback, and isCreateNewStrategy stays false
                // so the camera is not toggled again below.
                pushStream = AnchorManager.getInstance().pushStreamStrategy;
                if (pushStream == null) {
                    pushStream = new McsAnchorStrategy(cid, liveInfo, linkMicCallback);
                    AnchorManager.getInstance().pushStreamStrategy = pushStream;
                    isCreateNewStrategy = true;
                } else {
                    pushStream.setAnchorCallback(linkMicCallback);
                }
            } else {               // 两人连麦
                // A MultiLinkMicStrategy is created fresh for each presenter and is not stored in
                // AnchorManager.
                pushStream = new MultiLinkMicStrategy(cid, liveInfo, linkMicCallback);
            }
        } else {                    // 不支持连麦
            pushStream = new NoLinkMicStrategy(view.getActivity(), this);
        }

        int cameraId = (createInfo != null) ? createInfo.cameraId : 0;
        // A cameraId of 1 passes true to setCameraDefaultFacing and any other value passes false;
        // switchCamera flips cameraId between 0 and 1.
        pushStream.setCameraDefaultFacing(cameraId == 1);
        pushStream.setBeautyEnable(createInfo != null && createInfo.isBeautyOn);

        if (isEnableMultiLinkMic()) {
            if (isCreateNewStrategy) {   // 第一次创建才实际预览
                pushStream.toggleCamera(true);
            }
            // The badge shows how many applicants the strategy currently holds.
            view.refreshLinkMicRequestCount(pushStream.getApplyMembers().size());
        } else {
            // The two-person list is rebuilt, clearing the old one, from the room ids
            // AnchorManager already tracks. The rebuild happens only when there are any.
            List<Long> linkMicList = AnchorManager.getInstance().getRoomIds();
            if (!CollectionUtils3.isEmpty(linkMicList)) {
                updateLinkMicList(linkMicList, true);
            }
        }
    }

    @Override
    public void handleRecoverOrStartLive() {
        // recoverLive is true unless the intent marked the live as just created. Recovery only
        // asks for the live detail of liveInfo.liveUuid and leaves the next steps to
        // LiveDetailCallback.
        if (recoverLive()) {        // 从外部进来恢复直播
            LiveDetailCallback callback = new LiveDetailCallback(this);
            LiveRpcUtils.getLiveDetailForRevert(liveInfo.liveUuid, callback);
            LogHelper.logLive("AnchorPresenter recover live");
        } else {                    // 开始直播
            setupLiveComponents();
            LogHelper.logLive("AnchorPresenter start live");
        }
    }

    void setupLiveComponents() {
        // The four listener registrations and the punch set-up each skip work when their object
        // already exists. initTipController has no such check and builds a new controller on every
        // call.
        view.processNormalLogic();

        if (!isEnableMultiLinkMic()) {          // multi link mic时恢复直播时会在ResumePushStreamCallback里预览
            previewSelf();
        }
        registerCidsReceiver();
        setupConversationListener();
        registerLiveChangeListener();
        registerPowerMessageListener();  // 注册事件监听器
        initPunchAnchorPresenter();    // 赞状态控制
        if (useNewLiveFlow) {
            initTipController();
        }
    }

    @Override
    public void previewSelf() {
        LogHelper.logLive("AnchorPresenter-previewSelf");
        // Does nothing until a strategy exists. The preview parent is handed over first so the
        // strategy has a container to render into.
        if (pushStream != null) {
            pushStream.setPreviewParent(view.getPreviewParent());
            pushStream.previewSelf();
        }
    }

    @Override
    public void createUniformLive(final LiveInfoObject uniformInfo, CreateLiveInfo createInfo) {
        if (uniformInfo == null) {
            LogHelper.logLive("[mcs] AnchorPresenter-createUniformLive: liveInfo null");
            return;
        }
        // A live the create screen did not make before living (its switch off) is made here first, as
        // AnchorPresenter2.createUniformLive does; a failure is offered the create's retry (type 1).
        if (TextUtils.isEmpty(uniformInfo.liveUuid)) {
            // The create result is delivered through wrapCallbackOnUi. A success with a non-empty
            // rsp.liveUuid re-enters this method with the same uniformInfo, which gets past the
            // empty-uuid check only if uniformInfo.liveUuid has been filled in by then. A response
            // without a uuid ends silently.
            LiveCreateService.createLive(uniformInfo, createInfo, LiveRpcUtils.wrapCallbackOnUi(new Callback<com.alibaba.android.dingtalk.live.idl.models.CreateLiveRspModel>() {
                @Override
                public void onSuccess(com.alibaba.android.dingtalk.live.idl.models.CreateLiveRspModel rsp) {
                    if (rsp != null && !TextUtils.isEmpty(rsp.liveUuid)) {
                        createUniformLive(uniformInfo, createInfo);
                    }
                }

                @Override
                public void onException(String errorCode, String reason) {
                    LogHelper.logLive("AnchorPresenter-createLive: failed, errorCode=", errorCode, ", reason=", reason);
                    view.showRetryDialog(reason, 1);
                }

                @Override
                public void onProgress(com.alibaba.android.dingtalk.live.idl.models.CreateLiveRspModel rsp, int progress) {
                }
            }));
            return;
        }

        LogHelper.logLive("[mcs] AnchorPresenter-createUniformLive, uuid = ",
                uniformInfo.liveUuid, "; url = ", uniformInfo.inputStreamUrl, "; publicLandingUrl = ",
                uniformInfo.publicLandingUrl, "; enableMultiLinkMic=", uniformInfo.enableMultiLinkMic);

        // Copies the uuid and both URLs from uniformInfo into the presenter's liveInfo, which
        // later calls such as share, gotoLiveDataPage and publishLive's barrage set-up read.
        liveInfo.liveUuid = uniformInfo.liveUuid;
        liveInfo.inputStreamUrl = uniformInfo.inputStreamUrl;
        liveInfo.publicLandingUrl = uniformInfo.publicLandingUrl;
        // In multi link mic mode the uuid is not pushed into the strategy here.
        if (!isEnableMultiLinkMic()) {
            pushStream.setUuid(liveInfo.liveUuid);
        }
        // Only a successful strategy step leads to publishLive. A failure offers retry type 1, the
        // same as a failed create, and reports a failed start_live_request event. A null error is
        // ignored and shows no dialog.
        pushStream.onUniformLiveCreate(uniformInfo, new DDCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                publishLive(uniformInfo);
            }

            @Override
            public void onFail(ErrorInfo error) {
                if (error == null) return;
                String errorCode = String.valueOf(error.code);
                String reason = error.reason;
                LogHelper.logLive("AnchorPresenter-onStartLiveFailed: errorCode=", errorCode, ", reason=", reason, ", retryType = ", 1);
                LiveEventStateStatistician.commitEventState2("scene_live_start", "1");
                ErrorReporter.reportStartLiveError(errorCode, reason, uniformInfo.liveUuid, uniformInfo.cid);
                view.showRetryDialog(reason, 1);
                Map<String, String> ext = new HashMap<>();
                ext.put("result", "0");
                ext.put("error_code", errorCode);
                ext.put("error_msg", reason);
                IHolmesWorker.Factory.getInstance().onEvent("main_flow", "start_live_request", ext);
            }
        });
    }

    @Override
    public void publishLive(final LiveInfoObject uniformInfo) {
        if (uniformInfo == null) {
            LogHelper.logLive("AnchorPresenter-publishLive: liveInfo null");
            return;
        }

        LogHelper.logLive("AnchorPresenter-publishLive");
        // Uses the presenter's own LiveCreateService. Its success turns a created live into a
        // running one; its failure offers retry type 2.
        livePublisher.publishLive(uniformInfo, new Callback() {
            @Override
            public void onSuccess(final Object data) {
                LogHelper.logLive("AnchorPresenter-onUniformLivePublish");
                LiveEventStateStatistician.commitEventState2("scene_live_start", "0");
                // The live flag is set in AnchorManager before the barrage room, listeners and
                // interaction subscription are wired up below.
                AnchorManager.getInstance().setLive(true);
                if (LiveGrayUtils.isLiveFeatureOn("fix_start_push_crash_android")) {
                    // Set only when the feature switch is on; stopLive checks the same switch to
                    // choose how the stop state is reset.
                    AnchorManager.getInstance().pushStarted = true;
                }

                if (useNewLiveFlow) {
                    AnchorManager manager = AnchorManager.getInstance();
                    // The sync handler is created once and then kept in AnchorManager, so a later
                    // publish or presenter reuses it.
                    if (manager.syncHandler == null) {
                        manager.syncHandler = new LiveAnchorSyncHandler();
                    }
                }

                // 打开弹幕聊天室
                BarrageDefaultPlugin plugin = AnchorManager.getInstance().getStatusHolder();
                // The barrage room is initialised with the presenter's cid and the uuid copied
                // into liveInfo. Without a status holder this step is skipped.
                if (plugin != null) {
                    plugin.init(cid, liveInfo.liveUuid);
                }
                // The conversation listener was first bound in setupConversationListener, when the
                // uuid may still have been empty. It is bound again here with the uuid the live
                // now has.
                if (conversationListener != null) {
                    conversationListener.bind(AnchorManager.getInstance().liveCid, liveInfo.liveUuid);
                }
                // The callback is installed before subscribing, so events from the subscription
                // can reach InteractionRoomListener; destroy clears it.
                AnchorManager.getInstance().interactionCallback = new InteractionRoomListener(LiveAnchorPresenter.this);
                AnchorManager.getInstance().subscribeInteraction();

                IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
                AnchorHomesWorker.putLiveParams(worker, uniformInfo.liveUuid, uniformInfo.inputStreamUrl, uniformInfo.cid);
                Map<String, String> ext = new HashMap<>();
                ext.put("result", "1");
                worker.onEvent("main_flow", "start_live_request", ext);
                worker.onEvent("live_flow", "start_live", null);

                ListSharedCidsCallback cb = new ListSharedCidsCallback(LiveAnchorPresenter.this);
                // Asks for the conversations the live was shared to, using the uuid and share
                // targets of uniformInfo, and the view is told the live is published right after.
                livePublisher.listSharedCids(uniformInfo.liveUuid, uniformInfo.shareToCids, cb);
                view.onUniformLivePublish();
            }

            @Override
            public void onProgress(Object o, int i) {
            }

            @Override
            public void onException(String errorCode, String reason) {
                // Retry type 2 marks a publish failure; type 1 is used for failures while creating
                // the live.
                LogHelper.logLive("AnchorPresenter-onStartLiveFailed: errorCode=", errorCode, ", reason=", reason, ", retryType = ", 2);
                LiveEventStateStatistician.commitEventState2("scene_live_start", "1");
                ErrorReporter.reportStartLiveError(errorCode, reason, uniformInfo.liveUuid, uniformInfo.cid);
                view.showRetryDialog(reason, 2);
                Map<String, String> ext = new HashMap<>();
                ext.put("result", "0");
                ext.put("error_code", errorCode);
                ext.put("error_msg", reason);
                IHolmesWorker.Factory.getInstance().onEvent("main_flow", "start_live_request", ext);
            }
        });
    }

    @Override
    public void stopLive(final String nickname) {
        LogHelper.logLive("stopLive");
        // Reads the cid and live info from AnchorManager rather than the presenter's fields; this
        // local cid shadows the field inside the method.
        final String cid = AnchorManager.getInstance().liveCid;
        final LiveInfoObject liveInfoObject = AnchorManager.getInstance().liveInfo;
        if (liveInfoObject == null) {
            LogHelper.logLive("stopLive with incorrect params");
            return;
        }

        // The loading indicator is shown only after the null check and is dismissed by either
        // outcome below.
        view.showLoading();
        StopLiveReqObject req = new StopLiveReqObject();
        req.cid = cid;
        req.liveUuid = liveInfoObject.liveUuid;
        req.nickname = nickname;
        req.unifyLiveType = liveInfoObject.unifyLiveType;
        req.liveFromType = liveInfoObject.liveFromType;
        LiveRpcUtils.stopLive2(req, TrackerManager.wrapCallback(new Callback() {

            @Override
            public void onSuccess(Object data) {
                StopLiveRspObject rspObj = (StopLiveRspObject) data;
                LogHelper.logLive("onLiveStop");
                EventTrackHelper.trackAnchorEvent("Live_GroupEnded");

                // With the switch on, AnchorManager resets its own stop state. Otherwise only the
                // live flag and pushStatus 0 are reset here.
                if (LiveGrayUtils.isLiveFeatureOn("fix_start_push_crash_android")) {
                    AnchorManager.getInstance().onAnchorStopLive();
                } else {
                    AnchorManager.getInstance().setLive(false);
                    AnchorManager.getInstance().pushStatus = 0;
                }

                //结束UI
                LiveStatisticsObject stat = rspObj == null ? null : rspObj.statistics;
                // A null response still opens the data page, only without statistics, and the end
                // toast is shown.
                gotoLiveDataPage(stat, null, true);
                view.dismissLoading();
                StartLiveUtils.reportStopLiveEvent(1, "", "", liveInfoObject.liveUuid, cid);
            }

            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                ErrorReporter.reportStopLiveError(code, reason, liveInfoObject.liveUuid, liveInfoObject.cid);
                LogHelper.logLive("AnchorPresenter-onException: stopLive failed, errorCode=", code, ", reason=", reason);
                // On failure the live keeps running and the user is asked to retry.
                // reportStopLiveEvent receives 0 here and 1 on success.
                ToastUtils.showToast(R.string.dt_lv_stop_live_failed_retry);
                view.dismissLoading();
                StartLiveUtils.reportStopLiveEvent(0, code, reason, liveInfoObject.liveUuid, cid);
            }
        }, Callback.class, view.getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 291 is the settings screen opened by nav2SettingActivity. Nothing is
        // applied when the result carries no live info.
        if (requestCode == 291) {    // 直播设置
            LiveInfoObject retLiveInfoObject = (LiveInfoObject) IntentExtras.getSerializableExtra(data, "intent_extra_live_info");
            if (retLiveInfoObject != null) {
                LogHelper.logLive("AnchorPresenter-onActivityResult: setting");
                if (retLiveInfoObject != null) {
                    LiveInfoObject info = AnchorManager.getInstance().liveInfo;
                    if (info != null) {     // 修改LiveInfoObject
                        // Only codeLevel and the interaction setting are copied into the live info
                        // held by AnchorManager; when that is null, the interaction RPC below is
                        // skipped as well.
                        info.codeLevel = retLiveInfoObject.codeLevel;
                        info.liveInteractionSetting = retLiveInfoObject.liveInteractionSetting;
                    }
                    String liveUuid = AnchorManager.getInstance().getLiveUuid();
                    // The share scope and the interaction settings go out as two separate RPCs. A
                    // failure of either does not undo the other, nor the local fields copied
                    // above; the share scope is cached only once its request succeeds.
                    LiveShareSettingHelper.updateShare(liveUuid, retLiveInfoObject.publicType, retLiveInfoObject.orgIdList, new ShareSettingCallback(this));

                    if (info != null) {
                        SetLiveInteractionSettingReqModel model = new SetLiveInteractionSettingReqModel();
                        model.uuid = liveUuid;
                        // The RPC payload is converted from the copy just updated, so it carries
                        // the setting returned by the settings screen.
                        model.liveInteractionSetting = InteractionSettingConverter.convert(info.liveInteractionSetting);
                        LogHelper.logLive("AnchorPresenter-updateUniformState: uuid = ", liveUuid, "; ", model.liveInteractionSetting != null ? model.liveInteractionSetting.toString() : "setting null");
                        LiveRpcUtils.setLiveInteractionSetting(model, new InteractionSettingCallback(this));
                    }
                } else {
                    LogHelper.logLive("LiveInfoObject = null");
                }

                LiveInteractionSettingObject interaction = retLiveInfoObject.liveInteractionSetting;
                if (interaction != null) {
                    if (view.getChatFrame() != null) {
                        // The chat frame stays visible only when comments are allowed and
                        // createInfo is absent or has the barrage on. For example, disableComment
                        // false with isBarrageOn false hides it.
                        boolean isBarrageEnable = !interaction.disableComment && (createInfo == null || createInfo.isBarrageOn);
                        view.getChatFrame().setVisibility(isBarrageEnable ? View.VISIBLE : View.GONE);
                    }
                    // The barrage status holder receives both the disable flag and the full
                    // setting object.
                    AnchorManager.getInstance().getStatusHolder().updateBarrageSetting(interaction.disableComment, interaction);
                }
            }
        }
        if (requestCode == 1991) {       // 同屏
            LogHelper.logLive("AnchorPresenter-onActivityResult: screencast");
            // The returned intent is passed to the strategy whatever the resultCode.
            pushStream.startScreencast(view.getActivity(), data);
        }
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public LiveInfoObject getLiveInfo() {
        return liveInfo;
    }

    @Override
    public CreateLiveInfo getCreateInfo() {
        return createInfo;
    }

    //是否是恢复直播
    @Override
    public boolean recoverLive() {
        // The create flag defaults to false, so a launch without that extra counts as a recovery.
        return !fromCreateLive;
    }

    @Override
    public boolean isCameraFront() {
        return pushStream != null && pushStream.isCameraFront();
    }

    @Override
    public boolean isCameraOpen() {
        return pushStream != null && pushStream.isCameraOpen();
    }

    @Override
    public void switchCamera() {
        // Delegates to the strategy without a null check, so a strategy must already exist.
        pushStream.switchCamera();
        if (createInfo != null) {
            // cameraId is kept in step with the strategy by flipping between 0 and 1 and is then
            // saved through AnchorManager. For example 0 becomes 1, and the tracked status is "1".
            createInfo.cameraId = createInfo.cameraId == 0 ? 1 : 0;
        }
        AnchorManager.getInstance().saveCurrentCameraAndBeautyStatus();
        EventTracker.trackClickWithProp("CameraFlip", "status", createInfo != null && (createInfo.cameraId == 1) ? "1" : "0");
    }

    @Override
    public boolean isBeautyEnable() {
        return pushStream != null && pushStream.isBeautyEnable();
    }

    @Override
    public void switchBeauty() {
        // The new state inverts the strategy's current state, not createInfo.isBeautyOn, which is
        // then overwritten to match.
        boolean isBeautyEnable = !pushStream.isBeautyEnable();
        pushStream.setBeautyEnable(isBeautyEnable);
        ToastUtils.showToast(isBeautyEnable ? R.string.dt_lv_create_live_beauty_on : R.string.dt_lv_create_live_beauty_off);
        if (createInfo != null) {
            createInfo.isBeautyOn = isBeautyEnable;
        }
        AnchorManager.getInstance().saveCurrentCameraAndBeautyStatus();
        EventTracker.trackClickWithProp("Beauty", "status", isBeautyEnable ? "1" : "0");
    }

    @Override
    public boolean isScreencasting() {
        // These delegates use pushStream without a null check, so they expect
        // initPushStreamAndLinkMic to have run. The camera and beauty queries above return false
        // instead.
        return pushStream.isScreencasting();
    }

    @Override
    public boolean hasLinkMicOrInvitingUser() {
        return pushStream.hasUserInLinkOrInviting();
    }

    @Override
    public boolean hasLinkMicUser() {
        return pushStream.hasLinkMicUser();
    }

    @Override
    public void handleScreencast(Activity activity) {
        pushStream.handleScreencast(activity);

    }

    @Override
    public void updateVideoEncoderBitrate() {
        boolean isHD = liveInfo != null && liveInfo.codeLevel == 3;//当前是高清
        long defaultBitrate = 700;

        long hdBitrate = 1500;

        if (createInfo != null) {
            hdBitrate = createInfo.bitrateHD;
            defaultBitrate = createInfo.bitrate;
        }
        // createInfo values replace the 700 and 1500 defaults, and initData has already raised
        // non-positive ones. For example, codeLevel 3 with bitrateHD 1800 sends 1800; any other
        // level sends createInfo.bitrate.
        long bitrate = isHD ? hdBitrate : defaultBitrate;
        pushStream.setVideoEncoderBitrate(bitrate);
    }

    @Override
    public boolean supportScreencast() {
        return pushStream.supportScreencast();
    }

    @Override
    public boolean supportLinkMic() {
        return pushStream.supportLinkMic();
    }

    @Override
    public IPunchAnchorPresenter getPunchAnchorPresenter() {
        return punchPresenter;
    }

    /**
     * 开始直播后，分享
     */
    @Override
    public void share() {
        // share checks only liveInfo. shareLive also reads createInfo.commerceAbility, which
        // decides whether link sharing is offered in the scope dialog.
        if (liveInfo == null) {
            LogHelper.logLive("[share] mLiveInfo = null");
            ToastUtils.showToast(R.string.unknown_error);
            return;
        }

        shareLive();
    }

    private void shareLive() {
        if (liveInfo.publicType == 0) {
            // 未设置分享类型时，先设置分享范围
            LiveShareSettingHelper.showShareSettingDialog(liveInfo.liveUuid, (createInfo.commerceAbility != null && createInfo.commerceAbility.allowLinkShare), liveInfo.orgIdList, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    LiveShareSettingHelper.ShareSettingResult ret = (LiveShareSettingHelper.ShareSettingResult) data;
                    // A null result, or an exception from the dialog, leaves the scope unset and
                    // shares nothing.
                    if (ret == null) return;
                    liveInfo.publicType = ret.publicType;
                    liveInfo.orgIdList = ret.orgIdList;
                    LogHelper.logLive("AnchorPresenter-shareUniform: shareType = ", ret.publicType, "; orgIdList = ", ret.orgIdList.toString());
                    // The re-entry shares directly unless the chosen publicType is itself 0, in
                    // which case the dialog opens again.
                    shareLive();
                }

                @Override
                public void onProgress(Object data, int progress) {

                }

                @Override
                public void onException(String s, String s1) {

                }
            });
            return;
        }

        // Shares the public landing URL, title and cover, with a scope derived from the org ids
        // and publicType.
        LiveGuardHelper.shareLive(view.getActivity(),
                liveInfo.publicLandingUrl,
                liveInfo.title,
                liveInfo.coverUrl,
                true,
                LiveGuardHelper.getShareScope(liveInfo.orgIdList, liveInfo.publicType), false);
    }

    @Override
    public void nav2LiveLinkList() {
        LiveNavigator.openLiveLinkList(view.getActivity(), cid, liveInfo.liveUuid, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // On API 27 and above, a landscape live passes 0 as the orientation for the link
                // list screen to apply when it finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && liveInfo != null && liveInfo.isLandscape()) {
                    intent.putExtra("intent_extra_orientation_when_finish", 0);
                }
                intent.putExtra("intent_extra_from", "from_uniform_live");
                return intent;
            }
        });
        // The multi_group_streaming event carries the presenter's cid.
        IHolmesWorker holmesWorker = IHolmesWorker.Factory.getInstance();
        Map<String, String> ext = new HashMap<>();
        ext.put("cid", cid);
        holmesWorker.onEvent("live_flow", "multi_group_streaming", ext);
        EventTracker.trackClick("Livegroup");
    }

    @Override
    public void nav2SettingActivity() {
        // Both flows use request code 291, whose result onActivityResult applies. The old flow
        // passes cid and the commerce ability separately instead of the whole createInfo.
        if (useNewLiveFlow) {
            LiveNavigator.showLiveSettingsForCreate(view.getActivity(), "living", liveInfo, createInfo, 291);
        } else {
            LiveNavigator.showLiveSettingsWithCommerce(view.getActivity(), cid, null, "living", liveInfo, createInfo.commerceAbility, 291);
        }
    }

    @Override
    public void gotoLiveDataPage(final LiveStatisticsObject liveStatisticsObject, final String liveEndReason, boolean isShowToast) {
        // A missing or finishing activity makes this a no-op. Because finish() below marks the
        // activity as finishing, a later end signal from the server callback, a power message or a
        // conversation action does not open a second data page.
        if (view.getActivity() == null || view.getActivity().isFinishing()) {
            LogHelper.logLive("AnchorPresenter-gotoLiveDataPage: finishing");
            return;
        }

        if (isShowToast) {
            ToastUtils.showToast(R.string.dt_lv_live_end);
        }

        long uid = AccountManager2.getInstance().getCurrentUid();
        LogHelper.logLive("AnchorPresenter-gotoLiveDataPage: cid=", cid, "; uuid=", liveInfo.liveUuid);
        // The class-group flag comes from createInfo, and the end reason and statistics ride on
        // the intent, either possibly null.
        LiveNavigator.nav2DataWithMode(view.getActivity(), cid, liveInfo.liveUuid, uid, (createInfo != null && createInfo.isClassGroup), new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("liveEndReason", liveEndReason);
                intent.putExtra("intent_extra_live_statistics", liveStatisticsObject);
                return intent;
            }
        });
        view.getActivity().finish();
    }

    @Override
    public void setOnLiveMemberRenderViewChangedListener(IAnchorStrategy.OnLiveMemberRenderViewChangedListener listener) {
        pushStream.setOnLiveMemberRenderViewChangedListener(listener);
    }

    @Override
    public void startLinkLiveWithPeer(String peerUserId) {
        LogHelper.logLive("AnchorPresenter-startLinkMicWithPeer: peerUserId = ", peerUserId);
        // Room type 3 is recorded before the invite, and a non-numeric id is stored under uid 0.
        // updateLinkMicList lists users with type 3.
        AnchorManager.getInstance().putRoomType(NumberUtils.parseLong(peerUserId, 0L), 3);
        pushStream.startLinkLiveWithPeer(peerUserId);
    }

    @Override
    public void cancelLinkMic(String userId) {
        LogHelper.logLive("AnchorPresenter-cancelLinkMic: peerId = ", userId);
        pushStream.cancelLinkLiveWitchPeer(userId);
    }

    @Override
    public void endAllLinkMic() {
        if (isEnableMultiLinkMic()) {
            // In multi link mic mode each linked user other than the anchor is ended in turn.
            List<Long> uids = pushStream.getLinkMicUserIdsExcludeSelf();
            if (!CollectionUtils2.isEmpty(uids)) {
                for (Long uid : uids) {
                    endLinkMic(String.valueOf(uid));
                }
            }
        } else {
            // The two-person mode ends the current session peer first. It then cancels every
            // tracked room id, clears all room types and pending removal messages, and refreshes
            // the list.
            endLinkMic();

            List<Long> linkMicList = AnchorManager.getInstance().getRoomIds();
            if (linkMicList != null && !linkMicList.isEmpty()) {
                for (Long userId : linkMicList) {
                    if (userId != null) {
                        this.linkMicList.remove(userId);
                        cancelLinkMic(String.valueOf(NumberUtils.toLong(userId, 0L)));
                    }
                }
                AnchorManager.getInstance().clearRoomTypes();
                updateLinkMicList(null, false);
                messageHandler.removeMessages(3);
            }
        }
    }

    @Override
    public void endLinkMic() {
        endLinkMic(getPeerUserId());
    }

    @Override
    public void endLinkMic(String peerUserId) {
        LogHelper.logLive("AnchorPresenter-endLinkMic: peerUserId = ", peerUserId);
        // An empty id, for example when there is no session peer, leaves everything unchanged.
        if (TextUtils.isEmpty(peerUserId)) {
            return;
        }

        view.onEndLinkMic();
        pushStream.endLinkLiveWithPeer(peerUserId);
        // sessionId is cleared in both modes, although only the two-person mode reads it in
        // getPeerUserId.
        AnchorManager.getInstance().sessionId = null;
    }

    @Override
    public void switchToFans(boolean isTop, RelativeLayout topLayout) {
        pushStream.setSwitchToFans(isTop);
        pushStream.setPreviewParent(topLayout);
        String userId = String.valueOf(AccountManager2.getInstance().getCurrentUid());
        String peerId = getPeerUserId();
        // Swaps the layout between the anchor's own uid and the current peer, which is null when
        // nobody is linked.
        pushStream.switchLayout(userId, peerId);
    }

    @Override
    public List<Long> getLinkMicListData() {
        return linkMicList;
    }

    @Override
    public String getUnSupportNotice(String text) {
        return pushStream.getUnSupportNotice(text);
    }

    /**
     * Merges three sources into linkMicList and refreshes the view: new requests, the current
     * session peer, and every tracked room id whose type is 3, 4 or 5. isClear drops the old list
     * first. For example, with list [7], requests [7, 8] where 8 has type 4, sessionId "9" and
     * isClear false, 8 is added and its type removed, 9 is appended, giving [7, 8, 9] with a count
     * of 1.
     */
    public void updateLinkMicList(List<Long> requestList, boolean isClear) {
        int newReqCnt = 0;
        if (isClear) linkMicList.clear();
        if (requestList != null && !requestList.isEmpty()) {
            boolean hasProcessingRequest = false;

            for (Long id : requestList) {
                if (id != null && !linkMicList.contains(id)) {
                    linkMicList.add(id);
                    newReqCnt++;

                    //有需要处理的请求
                    int type = AnchorManager.getInstance().getRoomType(id);
                    // A request from a user with type 4 or 5 clears that type. Pending code-3
                    // messages are then cancelled for every user, not just this one.
                    if (type == 4 || type == 5) {
                        AnchorManager.getInstance().removeRoomType(id);
                        hasProcessingRequest = true;
                    }
                }
            }

            if (hasProcessingRequest) {
                messageHandler.removeMessages(3);
            }
        }

        // Only a positive parsed sessionId is added, and it does not count as a new request.
        long uid = NumberUtils.parseLong(AnchorManager.getInstance().sessionId, 0L);
        if (uid > 0) {
            if (!linkMicList.contains(uid)) {
                linkMicList.add(uid);
            }
        }

        //已有连麦关系（状态3、4、5）的用户也加入列表
        List<Long> connectList = AnchorManager.getInstance().getRoomIds();
        // The room types 4 and 5 removed above no longer match here, so only ids still holding 3,
        // 4 or 5 are added from this pass.
        if (connectList != null && !connectList.isEmpty()) {
            for (Long id : connectList) {
                if (id != null) {
                    int type = AnchorManager.getInstance().getRoomType(id);
                    if (!linkMicList.contains(id)) {
                        if (type == 3
                                || type == 4
                                || type == 5) {
                            linkMicList.add(id);
                        }
                    }
                }
            }
        }

        LogHelper.logLive("[mcs] onRecv newReqCnt = ", newReqCnt);
        // The count is the number of new requests in this call, not the size of the list.
        view.refreshLinkMicRequestCount(newReqCnt);
        view.refreshLinkMicListData(linkMicList);
    }

    @Override
    public void resume() {
        // The punch tick follows the host's resume and pause; nothing happens while punch is
        // disabled or not yet set up.
        IPunchAnchorPresenter presenter = punchPresenter;
        if (presenter != null) {
            presenter.resumeTick();
        }
    }

    @Override
    public void pause() {
        IPunchAnchorPresenter presenter = punchPresenter;
        if (presenter != null) {
            presenter.pauseTick();
        }
    }

    @Override
    public void destroy() {
        // Each receiver and listener is unregistered and nulled, so a second call skips them.
        if (cidsReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).unregisterReceiver(cidsReceiver);
            cidsReceiver = null;
        }

        if (conversationListener != null) {
            conversationListener.unregister();
            conversationListener = null;
        }

        if (liveChangeListener != null) {
            LiveEventPoster.getInstance().removeListener(liveChangeListener);
            liveChangeListener = null;
        }

        if (powerMessageListener != null) {
            DataChangeBus.INSTANCE.unregister(powerMessageListener);
            powerMessageListener = null;
        }
        AnchorManager.getInstance().interactionCallback = null;
        // Cancels any pending delayed removal so that it cannot run after teardown.
        messageHandler.removeCallbacksAndMessages(null);

        if (liveHelper != null) {
            liveHelper.release();
            liveHelper = null;
        }
        if (pushStream != null) {
            // pushStream is released but not nulled, unlike the other fields above.
            pushStream.release();
        }
        if (punchPresenter != null) {
            punchPresenter.onDestroy();
            punchPresenter = null;
        }
        // Clears the singleton callback only when it is still the one this presenter installed,
        // which happens only in the new flow.
        if (anchorCallback != null && AnchorManager.getInstance().anchorCallback == anchorCallback) {
            AnchorManager.getInstance().anchorCallback = null;
        }

        LogHelper.logLive("AnchorPresenter-destroy");
    }

    private void registerCidsReceiver() {
        if (cidsReceiver != null) {
            return;
        }

        // Handles two local broadcasts. Changed link cids update the chat frame; shared cids add
        // start messages to the chat.
        cidsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent_action_link_live_cids_changed".equals(action)) {
                    ArrayList<String> cids = intent.getStringArrayListExtra("conversation_ids");
                    if (view.getChatFrame() != null) {
                        view.getChatFrame().setLinkCids(cids);
                    }

                    // The state moves to 1 at most once and is only set when AnchorManager's live
                    // info already has share targets.
                    if (shareCidsState != 1) {
                        LiveInfoObject info = AnchorManager.getInstance().liveInfo;
                        if (info != null && info.shareToCids != null && !info.shareToCids.isEmpty()) {
                            shareCidsState = 1;
                        }
                    }
                } else if ("intent_action_link_live_shared_cids".equals(action)) {
                    ArrayList<String> shareCids = intent.getStringArrayListExtra("conversation_ids");
                    generateLiveLinkStartMsg(shareCids);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("intent_action_link_live_cids_changed");
        filter.addAction("intent_action_link_live_shared_cids");
        // Registered with LocalBroadcastManager on the application context, so only in-process
        // broadcasts arrive; destroy unregisters it.
        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).registerReceiver(cidsReceiver, filter);
    }

    // 拉取分享到的会话，在聊天区展示开播消息
    void generateLiveLinkStartMsg(List<String> shareCids) {
        if (shareCids == null || shareCids.isEmpty()) {
            return;
        }

        LogHelper.logLive("generateLiveLinkStartMsg");
        // The callback is proxied through CallbackProxyFactory with the activity before the IM
        // conversation service fetches the conversations by id. ConversationsCallback then adds
        // one barrage per conversation.
        Callback callback = CallbackProxyFactory.create(new ConversationsCallback(LiveAnchorPresenter.this), Callback.class, view.getActivity());
        IMEngine.getIMService(ConversationService.class).getConversations(callback, shareCids);
    }

    private void setupConversationListener() {
        if (conversationListener == null) {
            conversationListener = new ConversationListener2() {
                @Override
                public void onActionMessage(String action, com.alibaba.wukong.im.Message msg) {
                    if (msg == null || msg.conversation() == null) return;
                    // Events are ignored while AnchorManager has no live uuid.
                    if (TextUtils.isEmpty(AnchorManager.getInstance().getLiveUuid())) {
                        LogHelper.logLive("receiveEndMessage, live uuid is empty");
                        return;
                    }

                    Context context = AppContextHolder3.getInstance().getContext();
                    String conversationId = msg.conversation().conversationId();
                    LogHelper.logLive(StringConcat.concat(new String[]{"receiveEndMessage, action=", action}));
                    // this.cid is the listener's own cid field, not the presenter's. An action in
                    // that conversation ends the live. Any other conversation is treated as a
                    // linked one: it is dropped from the chat frame's link cids and announced with
                    // a barrage.
                    if (TextUtils.equals(this.cid, conversationId)) {
                        // Action "5" ends the live without the toast and passes the action to
                        // LiveGuardHelper; "9" and every other action show the end toast.
                        switch (action) {
                            case "5":// 群主停播
                                String isGroupStopReason = ResourceUtils4.getString(R.string.dt_lv_group_owner_has_stop_live);
                                gotoLiveDataPage(null, isGroupStopReason, false);
                                LiveGuardHelper.handleStopAction(action);
                                break;
                            case "9":// 违规停播
                                String viloateReason = ResourceUtils4.getString(R.string.dt_lv_live_stop_by_violation);
                                gotoLiveDataPage(null, viloateReason, true);
                                break;
                            default:
                                gotoLiveDataPage(null, null, true);
                                break;
                        }
                    } else {
                        if (view.getChatFrame() != null) {
                            if (view.getChatFrame().getLinkCids() != null) {
                                view.getChatFrame().getLinkCids().remove(conversationId);
                            }
                            view.getChatFrame().addTextBarrage(context.getString(R.string.dt_lv_link_live_end, msg.conversation().title()));
                        }
                    }
                }

                // 状态变化监听
                @Override
                public void onConversationStatusChanged(Conversation.ConversationStatus status) {
                    if (status == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(AnchorManager.getInstance().getLiveUuid())) {
                        LogHelper.logLive("receiveEndMessage, live uuid is empty");
                        return;
                    }

                    LogHelper.logLive(StringConcat.concat(new String[]{"receiveConversationStatus=", status.toString()}));
                    // Only DISBAND, KICKOUT and QUIT end the live, each with its own dialog
                    // message; other statuses are ignored.
                    switch (status) {
                        case DISBAND:
                            view.showLiveEndDialog(R.string.dt_lv_live_stop_by_disbanded, false);
                            break;
                        case KICKOUT:
                            view.showLiveEndDialog(R.string.dt_lv_live_stop_by_kicked_out, false);
                            break;
                        case QUIT:
                            view.showLiveEndDialog(R.string.dt_lv_live_stop_by_quit, false);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public boolean shouldIgnore(String cid, String liveType) {
                    List<String> shareToCids = null;
                    if (view.getChatFrame() == null) {
                        shareToCids = null;
                    } else {
                        shareToCids = view.getChatFrame().getLinkCids();
                    }
                    // An event is ignored when it belongs neither to this listener's live nor to a
                    // linked conversation. If both sides have a live type, the types are compared;
                    // otherwise the cids are. For example, with listener type "a" and event type
                    // "b", the event is kept when its cid is in the link cids and ignored
                    // otherwise.
                    return (!TextUtils.isEmpty(liveType) && !TextUtils.isEmpty(this.liveType)) ?
                            (!TextUtils.equals(liveType, this.liveType) && (shareToCids == null || !shareToCids.contains(cid)))
                            :
                            (!TextUtils.equals(this.cid, cid) && (shareToCids == null || !shareToCids.contains(cid)));
                }
            };      // init ConversationListener end

            // Registered, enabled and bound to AnchorManager's current cid and uuid; publishLive
            // binds it again once the uuid is known.
            conversationListener.register();
            conversationListener.enabled = true;
            conversationListener.bind(AnchorManager.getInstance().liveCid, AnchorManager.getInstance().getLiveUuid());
        }
    }

    private void registerLiveChangeListener() {
        if (liveChangeListener != null) return;

        liveChangeListener = new LiveChangeListener() {
            @Override
            public void onDataChange(List<LiveMessageObject> liveData) {
                if (CollectionUtils3.isEmpty(liveData)) return;
                for (LiveMessageObject messageObject : liveData) {
                    // Only messages with contentType 1, a non-empty textContent and messageType 1
                    // or 2 reach the chat frame.
                    if (view.getChatFrame() != null && messageObject != null
                            && messageObject.contentType == 1 && !TextUtils.isEmpty(messageObject.textContent)) {
                        if (messageObject.messageType == 2 || messageObject.messageType == 1) {
                            view.getChatFrame().addLiveMessage(messageObject);
                        }
                    }
                }
            }

            @Override
            public void onLinkMicListChange(EvenWheatBroadCastObject evenWheatBroadCastObject) {
                if (evenWheatBroadCastObject != null) {
                    // Each link mic broadcast replaces the whole list with its uids.
                    updateLinkMicList(evenWheatBroadCastObject.uids, true);
                    LogHelper.logLive("AnchorPresenter-onLinkMicListChange: uids=", evenWheatBroadCastObject.uids);
                }
            }

            @Override
            public void onLinkMicDataChange(byte[] messageData) {

            }
        };
        LiveEventPoster.getInstance().addListener(liveChangeListener);
    }

    private void registerPowerMessageListener() {
        if (powerMessageListener != null) return;
        powerMessageListener = new IDataChangedListener<PowerMessage>() {
            @Override
            public void onDataChanged(PowerMessage data) {
                LiveInfoObject info = AnchorManager.getInstance().liveInfo;
                // Only messages whose topic equals the current live uuid are handled; a missing
                // live info drops them all.
                if (info == null || data == null || !TextUtils.equals(data.topic, info.liveUuid))
                    return;
                handlePowerMessage(data);
            }
        };

        DataChangeBus.INSTANCE.register(powerMessageListener);
    }

    private void handlePowerMessage(PowerMessage msg) {
        if (msg == null) return;
        switch (msg.type) {
            case 10001:
                // The payload is decoded with the platform default charset. In the new flow the
                // live ends through AnchorCallback.onLiveEndByServer instead of here.
                String type = PowerMessageUtils.parseLiveSystemMessageType(new String(msg.data));
                if ("endLiveVideo".equals(type)) {
                    if (!useNewLiveFlow) {     // commerce2.0 不执行
                        LogHelper.logLive("AnchorPresent2 endLiveVideo");
                        gotoLiveDataPage(null, "public live end", false);
                    }
                }
                break;
            case 20010:  // onlineCount
                if (msg.data != null && msg.data.length > 0) {
                    try {
                        // Missing keys read as 0 through optLong and optInt. For example,
                        // {"onlineCount":12} shows 12 online and a watch count of 0, while
                        // malformed JSON is only logged.
                        JSONObject countObject = new JSONObject(new String(msg.data));
                        long onlineCount = countObject.optLong("onlineCount");
                        int watchCount = countObject.optInt("historyUserCount");
                        view.updateOnlineCount(onlineCount);
                        view.updateWatchCount(watchCount);
                        LogHelper.logLive("AnchorPresenter-handlePowerMessage: watchCount = ", watchCount, "; onlineCount = ", onlineCount);
                    } catch (JSONException e) {
                        LogHelper.logLive("anchor2 online exception");
                    }
                }
                break;
            case 102:      // praiseCount
                try {
                    if (msg.data != null) {
                        // Reads the "dig" entry of the counts map; a missing entry leaves the
                        // shown count unchanged, and any parse error is logged.
                        Map<String, Long> data = SysBizV1.CountMessage.parseFrom(msg.data).counts;
                        if (data != null) {
                            Long praiseCount = data.get("dig");
                            if (praiseCount != null) {
                                view.updatePraiseCount(praiseCount);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogHelper.logLive("AnchorPresenter-handlePowerMessage: error=", e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    private void initPunchAnchorPresenter() {
        if (LiveGrayUtils.isAnchorPunchDisabled()) {
            return;
        }

        // Created once. The view and the presenter hold references to each other, and the
        // presenter uses the liveInfo uuid known at this point.
        if (punchPresenter == null) {
            PunchAnchorView punchAnchorView = new PunchAnchorView(view.getActivity(), view.getRootView());   // 赞动画view
            punchPresenter = new PunchAnchorPresenterImpl(punchAnchorView, cid, liveInfo.liveUuid, true);
            punchAnchorView.presenter = punchPresenter;

            boolean linkOn;
            // The initial layout follows whether link mic is already on: the strategy's members in
            // multi link mic mode, AnchorManager's active rooms otherwise.
            if (isEnableMultiLinkMic()) {
                linkOn = pushStream.hasUserInLinkOrInviting();
            } else {
                linkOn = AnchorManager.getInstance().hasActiveRoom();
            }

            LogHelper.logLive("AnchorPresenter-initPunchAnchorPresenter: isLinkMicOn = ", linkOn);
            punchPresenter.updateLayout(linkOn);
        }
    }

    //主播端的提示tip的icon控制器
    private void initTipController() {
        // A new controller on every call, placed into the view's tip container.
        tipController = new AnchorTipController(liveInfo.liveUuid);
        view.initTipControllerContainer(tipController);
        // Dismissing a tip clears the matching stored hint so that it is not replayed: the
        // watch-limit tip clears second, the timeout tip clears first.
        tipController.dismissCallback = new AnchorTipController.TipDismissCallback() {

            @Override
            public void onWatchLimitTipDismiss() {
                if (AnchorManager.getInstance().anchorData != null) {
                    AnchorManager.getInstance().anchorData.second = null;
                }
            }

            @Override
            public void onLiveTimeoutTipDismiss() {
                if (AnchorManager.getInstance().anchorData != null) {
                    AnchorManager.getInstance().anchorData.first = null;
                }
            }
        };

        // Hints already stored in AnchorManager are replayed onto the new controller; later ones
        // arrive through the AnchorCallback in the constructor.
        LivePairHolder temp = AnchorManager.getInstance().anchorData;
        if (temp != null) {
            if (temp.second != null) {
                tipController.showWatchLimitTip(temp.second.hint);
            }
            if (temp.first != null) {
                LiveStopHintData stopHint = temp.first;
                tipController.showLiveTimeoutTip(stopHint.message,
                        stopHint.stopTime,
                        stopHint.countdown);
            }
        }
    }



    void applyEncodeConfig() {
        if (encodeConfig != null && liveInfo != null) {
            // createInfo.liveEncodeInfo is replaced only when the config has an entry for the
            // current codeLevel; otherwise the earlier value stays.
            LiveEncodeInfo tempEncodeInfo = encodeConfig.get(liveInfo.codeLevel);
            if (tempEncodeInfo != null && createInfo != null) {
                createInfo.liveEncodeInfo = tempEncodeInfo;
            }
        }
    }

    @Override
    public String getPeerUserId() {
        // In multi link mic mode this returns the first linked member's uid, or null when there is
        // none. Otherwise it returns sessionId, which the LinkMicConfUserModel variant of
        // onJoinConf sets and leave, reject and endLinkMic clear.
        if (isEnableMultiLinkMic()) {
            LiveMember peer = pushStream.getFirstInLinkMicUser();
            if (peer == null) return null;
            return peer.getUid();
        } else {
            return AnchorManager.getInstance().sessionId;
        }
    }

    @Override
    public ILinkMicClientInterface getLinkMicClientInterface() {
        return pushStream.getLinkMicClientInterface();
    }

    @Override
    public List<LiveMember> getLinkMicMembers() {
        return pushStream.getMembers(new Filter() {
            @Override
            public boolean filter(Object o) {
                LiveMember member = (LiveMember) o;
                // Keeps the anchor itself plus every member whose attend state is Active.
                return member.isSelf() || member.getAttendState() == LiveMember.AttendState.Active;
            }
        });
    }

    @Override
    public boolean isLinkMicOn(String uuid) {
        return pushStream.isLinkMicOn(uuid);
    }

    /**
     * A field initialiser, so it exists before the constructor runs and before
     * initPushStreamAndLinkMic hands it to a strategy.
     */
    private final IAnchorStrategy.IAnchorLinkMicCallback linkMicCallback = new IAnchorStrategy.IAnchorLinkMicCallback() {
        @Override
        public void onReceiveApplyLinkMic(List<Long> uidList) {
            // Multi link mic mode only updates the badge count, while the two-person mode replaces
            // the whole list with the applicants.
            if (isEnableMultiLinkMic()) {
                view.refreshLinkMicRequestCount(uidList.size());
            } else {
                updateLinkMicList(uidList, true);
            }
        }

        @Override
        public void onLeaveConfFailed(String peerId) {

        }

        @Override
        public void onLeaveConfSuccess(String peerId, boolean isByMe) {
            LogHelper.logLive("[mcs] onLeaveConfSuccess, peerId = ", peerId, "; bySelf = ", isByMe);
            String peer = getPeerUserId();
            boolean isFixReject = LiveGrayUtils.isLiveFeatureOn("fix_link_mic_reject_list_refresh_android");
            // Shared state is reset in multi link mic mode, when there is no current peer, or when
            // the leaving user is that peer. For example, with sessionId "5" and peerId "6" in the
            // two-person mode, only the list refresh below and the view notice run.
            if (isEnableMultiLinkMic() || TextUtils.isEmpty(peer) || TextUtils.equals(peer, peerId)) {
                if (punchPresenter != null) {
                    punchPresenter.updateLayout(false);
                }

                AnchorManager.getInstance().sessionId = null;
                AnchorManager.getInstance().pushStatus = 0;
                AnchorManager.getInstance().removeRoomType(NumberUtils.parseLong(peerId, 0L));

                // Cancels pending delayed removals for every user, not just the one who left.
                messageHandler.removeMessages(3);

                if (isEnableMultiLinkMic()) {
                    if (pushStream != null) {
                        pushStream.removeMember(peerId);
                        pushStream.removeApplyMember(peerId);
                        view.refreshLinkMicRequestCount(pushStream.getApplyMembers().size());
                    }
                } else if (!isFixReject) {
                    linkMicList.remove(Long.valueOf(NumberUtils.parseLong(peerId, 0L)));
                    updateLinkMicList(null, false);
                }

                IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
                // The stop_linkmic event is sent only when a link duration can be computed.
                String stopLinkDuration = AnchorHomesWorker.getLinkMicDuration(worker);
                if (!TextUtils.isEmpty(stopLinkDuration)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("peer_id", peerId);
                    map.put("error_msg", isByMe ? "end_by_self" : "end_by_peer");
                    map.put("duration", stopLinkDuration);
                    worker.onEvent("live_flow", "stop_linkmic", map);
                }
            }

            if (isFixReject && !isEnableMultiLinkMic()) {
                linkMicList.remove(Long.valueOf(NumberUtils.parseLong(peerId, 0L)));
                updateLinkMicList(null, false);
            }

            view.onPeerEndLinkMic(peerId, isByMe);
        }

        @Override
        public void onRejectJoinConf(String peerUserId) {
            LogHelper.logLive("[mcs] onFansReject: ", peerUserId);

            // A non-numeric id becomes uid 0.
            long uid = NumberUtils.parseLong(peerUserId, 0L);

            AnchorManager.getInstance().sessionId = null;
            AnchorManager.getInstance().pushStatus = 0;

            if (punchPresenter != null) {
                punchPresenter.updateLayout(false);
            }

            int roomType = AnchorManager.getInstance().getRoomType(uid);

            //已加入列表的情况，或者连麦的情况
            if ((!isEnableMultiLinkMic() && linkMicList.contains(uid))
                    || roomType >= 0) {
                // Applies to a rejecting user already in the two-person list or with a
                // non-negative room type. The user is marked with type 5 and a removal is
                // scheduled 3000 ms later, replacing every pending one. The entry stays visible
                // for those three seconds, then the handler removes it if the type is still 5.
                AnchorManager.getInstance().putRoomType(uid, 5);
                messageHandler.removeMessages(3);

                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = uid;
                messageHandler.sendMessageDelayed(msg, 3 * 1000);
            }

            if (!isEnableMultiLinkMic()) {
                updateLinkMicList(null, false);
            }

            IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
            Map<String, String> map = new HashMap<>();
            map.put("result", "0");
            map.put("error_code", "0");
            map.put("error_msg", "fans_reject");
            map.put("peer_id", peerUserId);
            worker.onEvent("live_flow", "start_linkmic", map);

            view.onFansReject(uid);
        }

        @Override
        public void onJoinConf(LinkMicConfUserModel linkMicConfUserModel) {
            final String userId = linkMicConfUserModel.userId;
            LogHelper.logLive("[mcs] onFansAccept: ", userId);
            boolean isTip = false;
            // While pushStatus is already 2, nothing is recorded and the view gets isTip true;
            // otherwise this peer becomes the session peer.
            if (2 != AnchorManager.getInstance().pushStatus) {
                TrackerManager.getInstance().uploadClickPropsWithSpmD("linkMicSucceedInvite");
                // sessionId and room type 2 are stored before updateLinkMicList, so the refresh
                // includes this peer.
                AnchorManager.getInstance().sessionId = userId;
                AnchorManager.getInstance().pushStatus = 2;

                long uid = NumberUtils.parseLong(userId, 0L);
                AnchorManager.getInstance().putRoomType(uid, 2);

                if (punchPresenter != null) {
                    punchPresenter.updateLayout(true);
                }
                updateLinkMicList(null, false);

                // started link mic
                IHolmesWorker holmesWorker = IHolmesWorker.Factory.getInstance();
                // The start time is stored so that onLeaveConfSuccess can later report a link
                // duration.
                holmesWorker.putExtraParams("live_flow", "link_mic_start_time", String.valueOf(ActivityUtils2.currentTime()));
                holmesWorker.putExtraParams("live_flow", "linkmic_session_id", "pub_link_mic_" + DataUtils.generateId());
                Map<String, String> ext = new HashMap<>();
                ext.put("peer_id", userId);
                ext.put("result", "1");
                holmesWorker.onEvent("live_flow", "start_linkmic", ext);
            } else {
                isTip = true;
            }

            view.onFansAccept(linkMicConfUserModel, isTip);
        }

        @Override
        public void onJoinConf(LiveMember peer) {
            // The anchor's own join is ignored. This variant does not set sessionId, pushStatus or
            // a room type, so the pushStatus check keeps whatever value it had.
            if (peer.isSelf()) return;
            final String userId = peer.getUid();
            LogHelper.logLive("[mcs] onFansAccept: ", userId);
            boolean isTip = false;
            if (2 != AnchorManager.getInstance().pushStatus) {
                TrackerManager.getInstance().uploadClickPropsWithSpmD("linkMicSucceedInvite");
                if (punchPresenter != null) {
                    punchPresenter.updateLayout(true);
                }
                updateLinkMicList(null, false);

                // started link mic
                IHolmesWorker holmesWorker = IHolmesWorker.Factory.getInstance();
                holmesWorker.putExtraParams("live_flow", "link_mic_start_time", String.valueOf(ActivityUtils2.currentTime()));
                holmesWorker.putExtraParams("live_flow", "linkmic_session_id", "pub_link_mic_" + DataUtils.generateId());
                Map<String, String> ext = new HashMap<>();
                ext.put("peer_id", userId);
                ext.put("result", "1");
                holmesWorker.onEvent("live_flow", "start_linkmic", ext);
            } else {
                isTip = true;
            }

            view.onFansAccept(peer, isTip);
        }

        @Override
        public Activity getCurrentActivity() {
            return view.getActivity();
        }

        @Override
        public void updateLiveState(int status) {
            // Status 1 shows the living badge and 2 the paused badge; other values leave the view
            // unchanged.
            if (status == 1) {
                view.updateStatusView(R.string.dt_lv_live_status_living, R.drawable.live_living_corner_background, true);
            } else if (status == 2) {
                view.updateStatusView(R.string.dt_lv_live_pause, R.drawable.live_unliving_corner_background, false);
            }
        }

        @Override
        public void onScreencastChanged(boolean isScreencasting) {
            LogHelper.logLive("AnchorPresenter-onScreencastChanged: isScreencasting = ", isScreencasting);
            view.updateScreencastStatus(isScreencasting);
        }

        @Override
        public void onPoorNetwork() {
            boolean isOpenDegradeRealTimeCallAB = LiveGrayUtils.isHolmesPoorNetworkOpt();
            if (isOpenDegradeRealTimeCallAB) {// 弱网时关闭实时打点
                IHolmesWorker.Factory.getInstance().onRealTimeCommitClose();
            }
        }

        @Override
        public void onMemberInviting(LiveMember peer) {
            LogHelper.logLive("AnchorPresenter-onMemberInviting uid=", peer.getUid());
            view.onMemberInviting(peer);
        }

        @Override
        public void onNetworkStateChanged(boolean isConnect) {
            // A connection maps to state 0 and a loss to 2.
            int stateType = isConnect ? 0 : 2;
            view.onNetworkStateChanged(stateType);
        }
    };
}
