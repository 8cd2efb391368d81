/*
 * Runs a client's link-mic flow on top of an ILiveSession: applying and cancelling over RPC,
 * preparing the session, previewing the local camera, joining, refusing and ending, plus camera,
 * beauty and mute controls that pass straight to the session. The constructor registers four push
 * handlers on one of two event hubs, chosen by a feature flag, and these fan push data out to the
 * inherited linkMicCallbacks. prepareLiveSession must complete before preview, accept or refuse
 * can act, because each of them needs the liveSession field it fills. Member add and remove events
 * from the session keep memberRenderViews in step and are reported to the registered render-view
 * listener. leaveSession is the teardown used by refuse, end, a kick push and release; it resets
 * the link-mic status in PlayerManager, terminates the session and detaches every render view.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.business.holmes.PlayHolmesWorker;
import com.alibaba.android.dingtalk.live.linkmics.LiveLinkMicService;
import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.CancelApplyForLinkMicReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.CancelApplyForLinkMicRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicApplyMemberPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicConfMemberCommandPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicMemberStatusPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicStopRingingPushModel;
import com.alibaba.android.dingtalkbase.utils.IActionListener;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.LiveMemberWatcher;
import com.alibaba.android.mcslive.commands.CommandType;
import com.alibaba.android.mcslive.push.IPushEventListener;
import com.alibaba.android.mcslive.render.LiveMemberRenderView;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.taobao.taolive.sdk.utils.DingTalkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import owt.base.utils.LogData;
import owt.base.utils.SdkStats;
import owt.base.utils.SdkStatsList;

/**
 * Session state in liveSession, memberListener, memberRenderViews and activityProvider is cleared
 * by leaveSession, while previewView is cleared only by stopPreview and the push handlers stay
 * registered until release.
 */
public final class ClientLinkMicMcsStrategy extends BaseLinkMicStrategy {
    /**
     * Read once from GaeaFeatureUtils in the constructor. True sends the four handlers to
     * InvitePushHelper as IPushEventListener; false sends them to LiveEventCenter as
     * IDataChangedListener. A later change of the flag has no effect on this instance.
     */
    private final boolean enableMultiLinkMicData;
    private LiveMemberWatcher.LiveMemberListener memberListener;
    private ILiveSession.LiveSdkStatsListener sdkStatsListener;
    ILiveSession liveSession;
    /**
     * Render view per remote member, keyed by LiveMember uid, so it holds one entry per uid and a
     * second add for the same uid replaces the entry. Filled by addMemberRenderView, drained by
     * the member-remove handler and by leaveSession.
     */
    Map<String, LiveMemberRenderView> memberRenderViews = new HashMap();
    /**
     * The only receiver of render-view add and remove events. registerListener overwrites it and
     * leaveSession does not clear it, so a later session reports to the same listener.
     */
    IClientLinkMicStrategy.OnLiveMemebrRenderViewChangedListener renderViewChangedListener;
    private IDataChangedListener<LinkMicConfMemberCommandPushModel> confMemberCommandListener;
    private IPushEventListener<LinkMicConfMemberCommandPushModel> confMemberCommandPushListener;
    private IDataChangedListener<LinkMicApplyMemberPushModel> applyMemberListener;
    private IPushEventListener<LinkMicApplyMemberPushModel> applyMemberPushListener;
    private IDataChangedListener<LinkMicMemberStatusPushModel> memberStatusListener;
    private IPushEventListener<LinkMicMemberStatusPushModel> memberStatusPushListener;
    private IDataChangedListener<LinkMicStopRingingPushModel> stopRingingListener;
    private IPushEventListener<LinkMicStopRingingPushModel> stopRingingPushListener;
    private IClientLinkMicStrategy.IActivityProvider activityProvider;
    /**
     * Current local camera view. It is kept so that a second showPreview can detach the old view
     * before building a new one.
     */
    private LiveMemberRenderView previewView;

    /**
     * Every listener field is still null at this point, so each null check passes and exactly one
     * listener of each pair is built and registered.
     */
    public ClientLinkMicMcsStrategy(IClientLinkMicStrategy.LinkMicParams config) {
        super(config);
        this.enableMultiLinkMicData = GaeaFeatureUtils.isMultiLinkMicPushEnabled;


        LogHelper.logLive("[mcs] ClientLinkMicMcsStrategy-mEnableMultiLinkMicData=", enableMultiLinkMicData);
        // Each push type is handled by a pair: a LiveEventCenter listener when the flag is off and
        // an InvitePushHelper listener when it is on. Both bodies of a pair do the same work, so a
        // change to one must be copied to the other.
        if (!this.enableMultiLinkMicData) {
            if (this.confMemberCommandListener == null) {
                this.confMemberCommandListener = new IDataChangedListener<LinkMicConfMemberCommandPushModel>() {
                    // Mute and mute-all show the mute tip; unmute and unmute-all hide it. Any
                    // other command type is ignored, and nothing happens while muteView is null.
                    public void onDataChanged(LinkMicConfMemberCommandPushModel pushModel) {
                        int commandType = pushModel.commandType;
                        CommandType type = CommandType.getCommandType(commandType);
                        LogHelper.logLive("[mcs] receiveCmd, cmdType = ", Integer.valueOf(commandType));
                        switch (type) {
                            case COMMAND_MUTE:
                            case COMMAND_MUTE_ALL:
                                if (muteView != null) {
                                    muteView.showMuteTips(true);
                                    return;
                                }
                                return;
                            case COMMAND_UNMUTE:
                            case COMMAND_UNMUTE_ALL:
                                if (muteView != null) {
                                    muteView.showMuteTips(false);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                };
                LiveEventCenter.confMemberCommandCenter.register(this.confMemberCommandListener);
            }
        }
        if (enableMultiLinkMicData) {
            if (this.confMemberCommandPushListener == null) {
                this.confMemberCommandPushListener = new IPushEventListener<LinkMicConfMemberCommandPushModel>() {
                    // Same command handling as the LiveEventCenter variant above.
                    public void onPushEvent(LinkMicConfMemberCommandPushModel pushModel) {
                        int commandType = pushModel.commandType;
                        CommandType type = CommandType.getCommandType(commandType);
                        LogHelper.logLive("[mcs] receiveCmd, cmdType = ", Integer.valueOf(commandType));
                        switch (type) {
                            case COMMAND_MUTE:
                            case COMMAND_MUTE_ALL:
                                if (muteView != null) {
                                    muteView.showMuteTips(true);
                                    return;
                                }
                                return;
                            case COMMAND_UNMUTE:
                            case COMMAND_UNMUTE_ALL:
                                if (muteView != null) {
                                    muteView.showMuteTips(false);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                };
                InvitePushHelper.confMemberCommandPushCenter.register(this.confMemberCommandPushListener);
            }
        }


        if (!this.enableMultiLinkMicData) {
            if (this.applyMemberListener == null) {
                this.applyMemberListener = new IDataChangedListener<LinkMicApplyMemberPushModel>() {
                    // Converts the applicant list to numeric user ids for the callbacks. Null
                    // entries are skipped and an id that does not parse becomes 0, so userIds "12"
                    // and "ab" yield [12, 0]. An empty or absent list still reaches every
                    // callback, as an empty list.
                    public void onDataChanged(LinkMicApplyMemberPushModel linkMicApplyMemberPushModel) {
                        List<LinkMicConfUserModel> modelList = linkMicApplyMemberPushModel.userList;
                        List<Long> userList = new ArrayList();
                        if (!CollectionUtils3.isEmpty(modelList)) {
                            for (LinkMicConfUserModel model : modelList) {
                                if (model != null) {
                                    userList.add(Long.valueOf(NumberUtils.parseLong(model.userId, 0L)));
                                }
                            }
                            LogHelper.logLive("[mcs] client onRecv appList: ", userList);
                        }
                        // Callbacks run on the thread that delivered the push; nothing here posts
                        // to the UI thread.
                        for (IClientLinkMicStrategy.OnLinkMicCallback callback : ClientLinkMicMcsStrategy.this.linkMicCallbacks) {
                            if (callback != null) {
                                callback.onLinkMicListData(userList);
                            }
                        }
                    }
                };
                LiveEventCenter.applyMemberCenter.register(this.applyMemberListener);
            }
        }
        if (enableMultiLinkMicData) {
            if (this.applyMemberPushListener == null) {
                this.applyMemberPushListener = new IPushEventListener<LinkMicApplyMemberPushModel>() {
                    // Same conversion as the LiveEventCenter variant: skipped null entries,
                    // unparsable ids become 0, and an empty list is still delivered.
                    public void onPushEvent(LinkMicApplyMemberPushModel pushModel) {
                        List<LinkMicConfUserModel> modelList = pushModel.userList;
                        List<Long> userList = new ArrayList();
                        if (!CollectionUtils3.isEmpty(modelList)) {
                            for (LinkMicConfUserModel model : modelList) {
                                if (model != null) {
                                    userList.add(Long.valueOf(NumberUtils.parseLong(model.userId, 0L)));
                                }
                            }
                            LogHelper.logLive("[mcs] client onRecv appList: ", userList);
                        }
                        for (IClientLinkMicStrategy.OnLinkMicCallback callback : ClientLinkMicMcsStrategy.this.linkMicCallbacks) {
                            if (callback != null) {
                                callback.onLinkMicListData(userList);
                            }
                        }
                    }
                };
                InvitePushHelper.applyMemberPushCenter.register(this.applyMemberPushListener);
            }
        }


        if (!this.enableMultiLinkMicData) {
            if (this.memberStatusListener == null) {
                this.memberStatusListener = new IDataChangedListener<LinkMicMemberStatusPushModel>() {
                    // The whole push is forwarded to the engine factory as a LinkMicInviteEvent
                    // before any user is examined, so that dispatch happens even when userList is
                    // empty.
                    public void onDataChanged(LinkMicMemberStatusPushModel pushModel) {
                        LinkMicInviteEvent event = new LinkMicInviteEvent();
                        event.payload = pushModel;
                        LiveEngine.SingletonHolder.getInstance().getFactory().dispatch(event);
                        List<LinkMicConfUserModel> userModels = pushModel.userList;
                        if (!CollectionUtils3.isEmpty(userModels)) {
                            // Users whose id equals the sessionId string are skipped. Of the rest,
                            // attendStatus 2 stops ringing with code 0 and reason compensate, 3 is
                            // only logged, and 5 ends the link only when the id is the signed-in
                            // account's uid; other values are ignored.
                            String selfUid = String.valueOf(sessionId);
                            String selfAccountUid = String.valueOf(AccountManager2.getInstance().getUid());
                            for (LinkMicConfUserModel model : userModels) {
                                String uid = model.userId;
                                if (!TextUtils.equals(selfUid, uid)) {
                                    switch (model.attendStatus) {
                                        case 2:
                                            LogHelper.logLive("[mcs] uid = ", model.userId, ", in conf");
                                            notifyStopRinging(pushModel.conferenceId, 0, "compensate");
                                            // The compensate toast appears only in debug running
                                            // mode.
                                            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                                                ToastUtils.showToast("compensate", null, 0);
                                                break;
                                            }
                                            break;
                                        case 3:
                                            LogHelper.logLive("[mcs] uid = ", model.userId, ", leave conf");
                                            break;
                                        case 5:
                                            LogHelper.logLive("[mcs] uid = ", model.userId, ", being kicked");
                                            // For a kick of the current account, the end event is
                                            // reported with status 1 before leaveSession, because
                                            // reportLinkMicEnd reads the peer uid from
                                            // liveSession, which leaveSession sets to null. No
                                            // liveSession.leave() call is made here, and
                                            // onEndLinkMic runs on the delivering thread.
                                            if (TextUtils.equals(uid, selfAccountUid)) {
                                                Activity activity = DeviceUtils.getTopActivity();
                                                if (activity != null) {
                                                    DingTalkUtils.showLinkMicRefuseToast(activity, sessionId, LiveResources.string.dt_lv_linkmic_end);
                                                }
                                                LogHelper.logLive("[mcs] self be kicked, release liveSession");
                                                ClientLinkMicMcsStrategy.this.reportLinkMicEnd("1", "end link mic by anchor");
                                                ClientLinkMicMcsStrategy.this.leaveSession();
                                                for (IClientLinkMicStrategy.OnLinkMicCallback callback : ClientLinkMicMcsStrategy.this.linkMicCallbacks) {
                                                    if (callback != null) {
                                                        callback.onEndLinkMic();
                                                    }
                                                }
                                                break;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                };
                LiveEventCenter.memberStatusCenter.register(this.memberStatusListener);
            }
        }
        if (enableMultiLinkMicData) {
            if (this.memberStatusPushListener == null) {
                this.memberStatusPushListener = new IPushEventListener<LinkMicMemberStatusPushModel>() {
                    // Same handling as the LiveEventCenter member-status listener above: engine
                    // dispatch first, then per-user status handling with the same report, teardown
                    // and callback order.
                    public void onPushEvent(LinkMicMemberStatusPushModel pushModel) {
                        LinkMicInviteEvent event = new LinkMicInviteEvent();
                        event.payload = pushModel;
                        LiveEngine.SingletonHolder.getInstance().getFactory().dispatch(event);
                        List<LinkMicConfUserModel> userModels = pushModel.userList;
                        if (!CollectionUtils3.isEmpty(userModels)) {
                            String selfUid = String.valueOf(sessionId);
                            String selfAccountUid = String.valueOf(AccountManager2.getInstance().getUid());
                            for (LinkMicConfUserModel model : userModels) {
                                String uid = model.userId;
                                if (!TextUtils.equals(selfUid, uid)) {
                                    switch (model.attendStatus) {
                                        case 2:
                                            LogHelper.logLive("[mcs] uid = ", model.userId, ", in conf");
                                            notifyStopRinging(pushModel.conferenceId, 0, "compensate");
                                            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                                                ToastUtils.showToast("compensate", null, 0);
                                                break;
                                            }
                                            break;
                                        case 3:
                                            LogHelper.logLive("[mcs] uid = ", model.userId, ", leave conf");
                                            break;
                                        case 5:
                                            LogHelper.logLive("[mcs] uid = ", model.userId, ", being kicked");
                                            if (TextUtils.equals(uid, selfAccountUid)) {
                                                Activity activity = DeviceUtils.getTopActivity();
                                                if (activity != null) {
                                                    DingTalkUtils.showLinkMicRefuseToast(activity, sessionId, LiveResources.string.dt_lv_linkmic_end);
                                                }
                                                LogHelper.logLive("[mcs] self be kicked, release liveSession");
                                                ClientLinkMicMcsStrategy.this.reportLinkMicEnd("1", "end link mic by anchor");
                                                ClientLinkMicMcsStrategy.this.leaveSession();
                                                for (IClientLinkMicStrategy.OnLinkMicCallback callback : ClientLinkMicMcsStrategy.this.linkMicCallbacks) {
                                                    if (callback != null) {
                                                        callback.onEndLinkMic();
                                                    }
                                                }
                                                break;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                };
                InvitePushHelper.memberStatusPushCenter.register(this.memberStatusPushListener);
            }
        }


        if (!this.enableMultiLinkMicData) {
            if (this.stopRingingListener == null) {
                this.stopRingingListener = new IDataChangedListener<LinkMicStopRingingPushModel>() {
                    // The stop code arrives as a string; a missing or unparsable value is passed
                    // on as 0, so "3" gives 3 and "x" gives 0.
                    public void onDataChanged(LinkMicStopRingingPushModel pushModel) {
                        String confId = pushModel.conferenceId;
                        int stopCode = NumberUtils.parseInt(pushModel.stopCode, 0);
                        String stopReason = pushModel.stopReason;
                        LogHelper.logLive("[mcs] stopRing confId = ", confId, ", stopCode = ", Integer.valueOf(stopCode), ", stopReason = ", stopReason);
                        notifyStopRinging(confId, stopCode, stopReason);
                    }
                };
                LiveEventCenter.stopRingingCenter.register(this.stopRingingListener);
            }
        }
        if (enableMultiLinkMicData) {
            if (this.stopRingingPushListener == null) {
                this.stopRingingPushListener = new IPushEventListener<LinkMicStopRingingPushModel>() {
                    // Same parsing as the LiveEventCenter stop-ringing listener, with 0 for a bad
                    // stop code.
                    public void onPushEvent(LinkMicStopRingingPushModel pushModel) {
                        String confId = pushModel.conferenceId;
                        int stopCode = NumberUtils.parseInt(pushModel.stopCode, 0);
                        String stopReason = pushModel.stopReason;
                        LogHelper.logLive("[mcs] stopRing confId = ", confId, ", stopCode = ", Integer.valueOf(stopCode), ", stopReason = ", stopReason);
                        notifyStopRinging(confId, stopCode, stopReason);
                    }
                };
                InvitePushHelper.stopRingingPushCenter.register(this.stopRingingPushListener);
            }
        }
    }

    /**
     * Passes to the session. Without a prepared session the call is dropped, not queued, so a mute
     * requested before prepareLiveSession completes has no effect.
     */
    @Override
    public void muteSelf(ILiveSession.MuteType type, boolean mute) {
        if (this.liveSession != null) {
            this.liveSession.muteSelf(type, mute);
        }
    }

    /**
     * Uses muteSelfPassive rather than muteSelf; this is a no-op without a session.
     */
    @Override
    public void mutePassive(boolean mute) {
        if (this.liveSession != null) {
            this.liveSession.muteSelfPassive(mute);
        }
    }

    /**
     * With a session the preview shows at once. Otherwise it waits for prepareLiveSession, whose
     * callback also runs when the session it received is null, in which case showPreview does
     * nothing.
     */
    @Override
    public void previewSelf(final RelativeLayout layout) {
        if (this.liveSession != null) {
            showPreview(layout);
        } else {
            prepareLiveSession(new IActionListener() {
                public void onDone() {
                    ClientLinkMicMcsStrategy.this.showPreview(layout);
                }
            });
        }
    }

    /**
     * Builds a self view bound to the session's own member. Mirroring is forced on only while the
     * gray feature fix_mcs_preview_mirror_android is off; with it on, the render keeps its
     * default. Needs a non-null liveSession, which showPreview checks first.
     */
    private void createSelfPreview(RelativeLayout layout) {
        LiveMemberRenderView selfView = new LiveMemberRenderView(layout.getContext());
        selfView.setSession(this.liveSession);
        if (!LiveGrayUtils.isLiveFeatureOnNonCached("fix_mcs_preview_mirror_android")) {
            RtcRender render = selfView.getRender();
            if (render != null) {
                render.setMirror(true);
            }
        }
        selfView.setLiveMember(this.liveSession.getSelf());
        selfView.initRenderManager();
        this.previewView = selfView;
    }

    /**
     * Turns the camera on, empties the layout and detaches any earlier preview before building a
     * fresh one, so only one self view is attached at a time. The new view is centred at
     * wrap_content size. A null session or layout leaves everything untouched.
     */
    private void showPreview(RelativeLayout layout) {
        if (this.liveSession != null && layout != null) {
            this.liveSession.toggleCamera(true);
            layout.removeAllViews();
            if (this.previewView != null) {
                this.previewView.detach();
            }
            createSelfPreview(layout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(this.previewView, params);
        }
    }

    /**
     * Turns the camera off and removes the preview. Without a session or layout nothing changes,
     * previewView included.
     */
    @Override
    public void stopPreview(RelativeLayout layout) {
        if (this.liveSession != null && layout != null) {
            this.liveSession.toggleCamera(false);
            if (this.previewView != null) {
                this.previewView.detach();
                layout.removeView(this.previewView);
                this.previewView = null;
            }
        }
    }

    /**
     * Fetches the session asynchronously from PlayerManager.session. If PlayerManager has no
     * session, an error is reported and actionListener is never called, so a caller waiting on it
     * does not continue.
     */
    @Override
    public void prepareLiveSession(final IActionListener actionListener) {
        PlayerManager playerManager = PlayerManager.SingletonHolder.getInstance();
        ISupplyListener<ILiveSession> supplyListener = new ISupplyListener<ILiveSession>() {
            // The result is stored even when null. The member listener is created only while
            // memberListener is null, which leaveSession restores, so it is attached once per
            // session lifetime; the stats listener is built anew on every non-null result.
            public void onGetResult(ILiveSession session) {
                ClientLinkMicMcsStrategy.this.liveSession = session;
                if (ClientLinkMicMcsStrategy.this.liveSession != null && ClientLinkMicMcsStrategy.this.memberListener == null) {
                    ClientLinkMicMcsStrategy.this.memberListener = new LiveMemberWatcher.LiveMemberListener() {
                        public void onLiveMemberAdd(LiveMember liveMember) {
                            addMemberRenderView(liveMember);
                        }

                        public void onLiveMemberRemove(LiveMember member) {
                            if (member == null || TextUtils.isEmpty(member.getUid())) {
                                LogHelper.logLive("[mcs] liveMember empty");
                                return;
                            }
                            // Removal is keyed by uid, matching how addMemberRenderView stored the
                            // view; a uid with no stored view is ignored.
                            LiveMemberRenderView view = (LiveMemberRenderView) ClientLinkMicMcsStrategy.this.memberRenderViews.remove(member.getUid());
                            if (view != null) {
                                view.detach();
                                if (ClientLinkMicMcsStrategy.this.renderViewChangedListener != null) {
                                    ClientLinkMicMcsStrategy.this.renderViewChangedListener.onLiveMemberRenderViewRemoved(view);
                                }
                            }
                        }
                    };
                    ClientLinkMicMcsStrategy.this.liveSession.addLiveMemberListener(ClientLinkMicMcsStrategy.this.memberListener);
                }
                if (ClientLinkMicMcsStrategy.this.liveSession != null) {
                    ClientLinkMicMcsStrategy.this.sdkStatsListener = new ILiveSession.LiveSdkStatsListener() {
                        // Each non-null LogData in each non-null SdkStats is reported as a string
                        // under engine_flow, through the play worker that PlayerManager holds at
                        // report time.
                        private StatsReporter statsReporter = new StatsReporter(session);

                        public void onStats(SdkStatsList stats) {
                            if (stats != null && stats.getStatsList() != null) {
                                for (SdkStats s : stats.getStatsList()) {
                                    if (!(s == null || s.getLogs() == null)) {
                                        for (LogData log : s.getLogs()) {
                                            if (log != null) {
                                                this.statsReporter.report(PlayerManager.SingletonHolder.getInstance().getPlayHolmes(), "engine_flow", log.toString(), true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    };
                    ClientLinkMicMcsStrategy.this.liveSession.addLiveSdkStatsListener(ClientLinkMicMcsStrategy.this.sdkStatsListener);
                }
                // actionListener runs after the listeners are attached, so the work it triggers
                // sees a ready session. It also runs when the session is null, so callers must
                // check again.
                if (actionListener != null) {
                    actionListener.onDone();
                }
                // The activity holder is filled only if setActivityProvider was called since the
                // last leaveSession, which clears the provider.
                if (ClientLinkMicMcsStrategy.this.activityProvider != null) {
                    LinkMicActivityHolder.setActivity(ClientLinkMicMcsStrategy.this.activityProvider.getActivity());
                }
            }
        };
        // getLiveSession delivers to supplyListener; without a PlayerManager session the supply
        // listener is never invoked.
        if (playerManager.session != null) {
            playerManager.session.getLiveSession(supplyListener);
            return;
        }
        ErrorReporter.report("PM-getLiveSession");
    }

    /**
     * Returns false when no session exists, as isCameraFront and isBeautyOn also do.
     */
    @Override
    public boolean isCameraOpen() {
        return this.liveSession != null && this.liveSession.isCameraOpen();
    }

    @Override
    public void switchCamera() {
        if (this.liveSession != null) {
            this.liveSession.switchCamera();
        }
    }

    @Override
    public boolean isCameraFront() {
        return this.liveSession != null && this.liveSession.isCameraFront();
    }

    @Override
    public void setBeautyEnable(boolean enable) {
        if (this.liveSession != null) {
            this.liveSession.setBeautyEnable(enable);
        }
    }

    @Override
    public boolean isBeautyOn() {
        return this.liveSession != null && this.liveSession.isBeautyEnable();
    }

    @Override
    public void requestLinkMic() {
        // The PlayerManager link-mic status is set to 1 before the request is sent; it returns to
        // 0 only in leaveSession, not when the request fails.
        PlayerManager.SingletonHolder.getInstance().setLinkMicStatus(1);
        ApplyForLinkMicReqModel reqModel = new ApplyForLinkMicReqModel();
        reqModel.cid = this.liveId;
        reqModel.uuid = this.uuid;
        LogHelper.logLive("[mcs] requestLinkMic, cid = ", this.liveId, ", uuid = ", this.uuid);
        Callback<ApplyForLinkMicRspModel> requestCallback = new Callback<ApplyForLinkMicRspModel>() {
            // A null response is dropped without notice. A retCode of exactly "200" notifies
            // onRequestLinkMic on the UI thread; any other code shows retMsg as a toast and no
            // callback runs.
            public void onSuccess(final ApplyForLinkMicRspModel model) {
                if (model != null) {
                    CallbackUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            LogHelper.logLive("[mcs] requestLinkMic succ");
                            if ("200".equals(model.retCode)) {
                                CallbackUtils.runOnUiThread(new Runnable() {
                                    public void run() {
                                        for (IClientLinkMicStrategy.OnLinkMicCallback callback : ClientLinkMicMcsStrategy.this.linkMicCallbacks) {
                                            if (callback != null) {
                                                callback.onRequestLinkMic();
                                            }
                                        }
                                    }
                                });
                            } else {
                                ToastUtils.showToast(model.retMsg, null, 0);
                            }
                        }
                    });
                }
            }

            // Errors are only logged; the link-mic callbacks are not told.
            public void onException(String code, String error) {
                LogHelper.logLive("[mcs] reqLinkMic err code = ", code, ", reason = ", error);
            }

            public void onProgress(ApplyForLinkMicRspModel data, int progress) {
            }
        };
        // With useNewLinkMicRpc set, the request goes through LiveRpcUtils without the uuid check
        // below. Otherwise an empty uuid fails at once through onException with code 0, and a
        // non-empty one goes to LiveLinkMicService wrapped in ApplyForLinkMicCallback.
        if (PlayerManager.SingletonHolder.getInstance().getData().useNewLinkMicRpc) {
            LiveRpcUtils.applyForLinkMic(reqModel, requestCallback);
            return;
        }
        if (TextUtils.isEmpty(reqModel.uuid)) {
            LogHelper.logLive("rpc applyForLinkMic, req invalid");
            requestCallback.onException("0", "invalid params");
            return;
        }
        ServiceLocator3.getService(LiveLinkMicService.class).applyForLinkMic(reqModel, new ApplyForLinkMicCallback(requestCallback));
    }

    @Override
    public void cancelLinkMic() {
        // Cancelling happens only when the signed-in uid is in PlayerManager's linkMicApplyUids;
        // otherwise the call does nothing and no callback fires.
        if (PlayerManager.SingletonHolder.getInstance().getData().linkMicApplyUids.contains(AccountManager2.getInstance().getUid())) {
            LogHelper.logLive("[mcs] cancelLinkMic, cid = ", this.liveId, ", uuid = ", this.uuid);
            CancelApplyForLinkMicReqModel cancelReqModel = new CancelApplyForLinkMicReqModel();
            cancelReqModel.cid = this.liveId;
            cancelReqModel.uuid = this.uuid;
            Callback<CancelApplyForLinkMicRspModel> cancelCallback = new Callback<CancelApplyForLinkMicRspModel>() {
                // Unlike the apply path, onCancelLinkMic reaches the callbacks for any non-null
                // response: a non-200 retCode shows retMsg but still notifies. A null response is
                // logged and stops there.
                public void onSuccess(final CancelApplyForLinkMicRspModel model) {
                    CallbackUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            LogHelper.logLive("[mcs] cancelLinkMic succ");
                            if (model == null) {
                                LogHelper.logLive("[mcs] cancelLinkMic model null");
                                return;
                            }
                            if (!"200".equals(model.retCode)) {
                                ToastUtils.showToast(model.retMsg, null, 0);
                            }
                            for (IClientLinkMicStrategy.OnLinkMicCallback callback : ClientLinkMicMcsStrategy.this.linkMicCallbacks) {
                                if (callback != null) {
                                    callback.onCancelLinkMic();
                                }
                            }
                        }
                    });
                }

                public void onException(String code, String error) {
                    LogHelper.logLive("[mcs] cancelLinkMic failed, code = ", code, ", reason = ", error);
                }

                public void onProgress(CancelApplyForLinkMicRspModel data, int progress) {
                }
            };
            // Same routing as requestLinkMic: new RPC without the uuid check, otherwise an empty
            // uuid fails with code 0 before the service call.
            if (PlayerManager.SingletonHolder.getInstance().getData().useNewLinkMicRpc) {
                LiveRpcUtils.cancelApplyForLinkMic(cancelReqModel, cancelCallback);
                return;
            }
            if (TextUtils.isEmpty(cancelReqModel.uuid)) {
                LogHelper.logLive("rpc cancelApplyForLinkMic, req invalid");
                cancelCallback.onException("0", "invalid params");
                return;
            }
            ServiceLocator3.getService(LiveLinkMicService.class).cancelApplyForLinkMic(cancelReqModel, new CancelApplyForLinkMicCallback(cancelCallback));
        }
    }

    /**
     * Replaces any earlier listener. When a session already exists, a render view is built for
     * each current member, so a listener set after members joined still receives them; with a null
     * listener no views are built.
     */
    @Override
    public void registerListener(IClientLinkMicStrategy.OnLiveMemebrRenderViewChangedListener listener) {
        this.renderViewChangedListener = listener;
        if (this.liveSession != null) {
            List<LiveMember> members = this.liveSession.getMembers();
            if (this.renderViewChangedListener != null) {
                for (LiveMember member : members) {
                    addMemberRenderView(member);
                }
            }
        }
    }

    /**
     * Skips members with no uid and calls made without a session. A view is stored and announced
     * only when LiveMemberUtils returns one.
     */
    private void addMemberRenderView(LiveMember member) {
        if (member == null || TextUtils.isEmpty(member.getUid())) {
            LogHelper.logLive("[mcs] liveMember empty");
            return;
        }
        if (this.liveSession == null) {
            LogHelper.logLive("[mcs] addMember session = null");
            return;
        }
        // The view is created with the application context from Doraemon.getContext rather than an
        // activity context.
        LiveMemberRenderView view = LiveMemberUtils.createMemberRenderView(Doraemon.getContext(), this.liveSession, member);
        if (view != null) {
            this.memberRenderViews.put(member.getUid(), view);
            if (this.renderViewChangedListener != null) {
                this.renderViewChangedListener.onLiveMemberRenderAdd(view);
            }
        }
    }

    @Override
    public void unregisterListener(IClientLinkMicStrategy.OnLiveMemebrRenderViewChangedListener listener) {
    }

    /**
     * Needs a live activity and a prepared session; if either is missing, the call ends after a
     * log line.
     */
    @Override
    public void acceptLinkMic(Activity activity) {
        if (ActivityUtils2.isActivityAlive(activity)) {
            if (this.liveSession == null) {
                LogHelper.logLive("[mcs] accept session is null");
                return;
            }
            final IHolmesWorker holmesWorker = PlayerManager.SingletonHolder.getInstance().getPlayHolmes();
            JoinParams params = new JoinParams();
            params.cid = this.liveId;
            params.uuid = this.uuid;
            String confId;
            PlayerManager playerManager = PlayerManager.SingletonHolder.getInstance();
            // confId comes from PlayerManager.session; when that session is absent an error is
            // reported and the join proceeds with a null confId.
            if (playerManager.session != null) {
                confId = playerManager.session.getConfId();
            } else {
                ErrorReporter.report("PM-getConfId");
                confId = null;
            }
            params.confId = confId;
            LogHelper.logLive("[mcs] acceptLinkMic cid = ", this.liveId, ", uuid = ", this.uuid, ", confId = ", confId);
            this.liveSession.join(params, new DDCallback<ILiveSession>() {
                // A null joined session is reported as result 0 with error_msg session null. A
                // non-null one replaces liveSession on the UI thread and notifies onLinkMicSuccess
                // there, while result 1 and the remote peer uid are reported at once.
                public void onSuccess(final ILiveSession session) {
                    String str;
                    final Map<String, String> map = new HashMap();
                    map.put("event", "link_mic_start");
                    map.put("feed_id", ClientLinkMicMcsStrategy.this.uuid);
                    if (session == null) {
                        LogHelper.logLive("[mcs] join session = null");
                        str = "result";
                        map.put(str, "0");
                        map.put("error_msg", "session null");
                        map.put("peer_id", "");
                    } else {
                        final ILiveSession sessionForTask = session;
                        CallbackUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                ClientLinkMicMcsStrategy.this.liveSession = sessionForTask;
                                for (IClientLinkMicStrategy.OnLinkMicCallback callback : ClientLinkMicMcsStrategy.this.linkMicCallbacks) {
                                    if (callback != null) {
                                        callback.onLinkMicSuccess(ClientLinkMicMcsStrategy.this.liveSession);
                                    }
                                }
                            }
                        });
                        str = "result";
                        map.put(str, "1");
                        map.put("peer_id", LiveMemberUtils.getRemoteMemberUid(session));
                    }
                    // The worker is marked started in both outcomes, but link_mic_start_time is
                    // recorded only for a non-null session; reportLinkMicEnd later reads the
                    // duration from this worker.
                    if (holmesWorker != null) {
                        PlayHolmesWorker.setLinkMicStarted(holmesWorker, true);
                        holmesWorker.onEvent("play_flow", "link_mic_start", map);
                        if (session != null) {
                            holmesWorker.putExtraParams("play_flow", "link_mic_start_time", String.valueOf(ActivityUtils2.getCurrentTime()));
                        }
                    }
                }

                // Failure shows the reason as a toast and reports result 0 with the error code;
                // liveSession and the callbacks are left as they were.
                public void onFail(ErrorInfo errorInfo) {
                    LogHelper.logLive("[mcs] getConfToken failed, code = ", String.valueOf(errorInfo.code), ", reason = ", errorInfo.reason);
                    ToastUtils.showToast(errorInfo.reason, null, 0);
                    if (holmesWorker != null) {
                        Map<String, String> map = new HashMap();
                        map.put("event", "link_mic_start");
                        map.put("feed_id", ClientLinkMicMcsStrategy.this.uuid);
                        map.put("peer_id", "");
                        map.put("result", "0");
                        map.put("error_code", String.valueOf(errorInfo.code));
                        map.put("error_msg", errorInfo.reason);
                        holmesWorker.onEvent("play_flow", "link_mic_start", map);
                    }
                }
            });
        } else {
            LogHelper.logLive("[mcs] accept link mic act inActive");
        }
    }

    @Override
    public void refuseLinkMic(final int reason, boolean isPermission) {
        // Without a session, a refusal caused by denied permission first prepares a session, then
        // retries with isPermission false. If the session is still null, that retry only logs and
        // returns, so it cannot loop. Other refusals without a session are dropped.
        if (this.liveSession == null) {
            LogHelper.logLive("[mcs] refuse empty session, byPermissionDenied=", Boolean.valueOf(isPermission));
            if (isPermission) {
                prepareLiveSession(new IActionListener() {
                    public void onDone() {
                        ClientLinkMicMcsStrategy.this.refuseLinkMic(reason, false);
                    }
                });
            }
            return;
        }
        LogHelper.logLive("[mcs] refuse");
        // The int reason is mapped through RejectReason.fromCode, and the session is then torn
        // down through leaveSession.
        this.liveSession.reject(RejectReason.fromCode(reason));
        leaveSession();
    }

    @Override
    public void endLinkMic(int inBackground) {
        boolean z = true;
        if (this.liveSession == null) {
            LogHelper.logLive("[mcs] endLinkMic empty session");
            return;
        }
        String status;
        String errorMsg;
        // An inBackground of exactly 2 reports status 2 with the background message; any other
        // value, such as 0 or 1, reports status 0 as ended by self.
        if (inBackground != 2) {
            z = false;
        }
        if (z) {
            status = "2";
        } else {
            status = "0";
        }
        if (z) {
            errorMsg = "end link mic when enter background";
        } else {
            errorMsg = "end link mic by self";
        }
        // Reported before leave and leaveSession because the report reads the peer uid from
        // liveSession, which leaveSession sets to null.
        reportLinkMicEnd(status, errorMsg);
        this.liveSession.leave();
        // Callbacks are posted to the UI thread and may run after leaveSession below has already
        // cleared the session.
        CallbackUtils.runOnUiThread(new Runnable() {
            public void run() {
                for (IClientLinkMicStrategy.OnLinkMicCallback callback : ClientLinkMicMcsStrategy.this.linkMicCallbacks) {
                    if (callback != null) {
                        callback.onEndLinkMic();
                    }
                }
            }
        });
        leaveSession();
    }

    /**
     * Also works with no session: the status reset, view cleanup, PlayerManager session clearing
     * and holder clearing still happen.
     */
    private void leaveSession() {
        PlayerManager.SingletonHolder.getInstance().setLinkMicStatus(0);
        if (this.liveSession != null) {
            // Listeners are removed before terminate and the fields are nulled afterwards, so
            // prepareLiveSession can attach a fresh memberListener next time.
            this.liveSession.removeLiveMemberListener(this.memberListener);
            this.liveSession.removeLiveSdkStatsListener(this.sdkStatsListener);
            this.liveSession.terminate();
            this.memberListener = null;
            this.liveSession = null;
        }
        // Every stored render view is detached and reported as removed before the map is cleared;
        // the render-view listener itself stays set.
        for (LiveMemberRenderView view : this.memberRenderViews.values()) {
            if (view != null) {
                view.detach();
                if (this.renderViewChangedListener != null) {
                    this.renderViewChangedListener.onLiveMemberRenderViewRemoved(view);
                }
            }
        }
        this.memberRenderViews.clear();
        PlayerManager.SingletonHolder.getInstance().clearLiveSession();
        // Clearing activityProvider means setActivityProvider must be called again before the next
        // prepareLiveSession for LinkMicActivityHolder to receive an activity.
        LinkMicActivityHolder.setActivity(null);
        this.activityProvider = null;
    }

    /**
     * Tears down the session first, then unregisters whichever push listeners the constructor
     * created; the other family's fields are null and skipped. Registration happens only in the
     * constructor, so a released instance receives no more pushes.
     */
    @Override
    public void release() {
        leaveSession();
        if (this.memberStatusListener != null) {
            LiveEventCenter.memberStatusCenter.unregister(this.memberStatusListener);
            this.memberStatusListener = null;
        }
        if (this.memberStatusPushListener != null) {
            InvitePushHelper.memberStatusPushCenter.unregister(this.memberStatusPushListener);
            this.memberStatusPushListener = null;
        }
        if (this.confMemberCommandListener != null) {
            LiveEventCenter.confMemberCommandCenter.unregister(this.confMemberCommandListener);
            this.confMemberCommandListener = null;
        }
        if (this.confMemberCommandPushListener != null) {
            InvitePushHelper.confMemberCommandPushCenter.unregister(this.confMemberCommandPushListener);
            this.confMemberCommandPushListener = null;
        }
        if (this.stopRingingListener != null) {
            LiveEventCenter.stopRingingCenter.unregister(this.stopRingingListener);
            this.stopRingingListener = null;
        }
        if (this.stopRingingPushListener != null) {
            InvitePushHelper.stopRingingPushCenter.unregister(this.stopRingingPushListener);
            this.stopRingingPushListener = null;
        }
        if (this.memberListener != null) {
            if (this.liveSession != null) {
                this.liveSession.removeLiveMemberListener(this.memberListener);
            }
            this.memberListener = null;
        }
        if (this.applyMemberListener != null) {
            LiveEventCenter.applyMemberCenter.unregister(this.applyMemberListener);
            this.applyMemberListener = null;
        }
        if (this.applyMemberPushListener != null) {
            InvitePushHelper.applyMemberPushCenter.unregister(this.applyMemberPushListener);
            this.applyMemberPushListener = null;
        }
    }

    @Override
    public void setActivityProvider(IClientLinkMicStrategy.IActivityProvider provider) {
        this.activityProvider = provider;
    }

    /**
     * Calls onStopRing on every non-null callback on the caller's thread. It is used by the
     * stop-ringing pushes and by the compensate case of member status 2.
     */
    private void notifyStopRinging(String confId, int stopCode, String stopReason) {
        for (IClientLinkMicStrategy.OnLinkMicCallback callback : this.linkMicCallbacks) {
            if (callback != null) {
                callback.onStopRing(confId, stopCode, stopReason);
            }
        }
    }

    /**
     * Reports link_mic_end with the peer uid of the current liveSession and the duration held by
     * the play worker, then marks the worker not started. Nothing is reported when getPlayHolmes
     * returns null. It must run before liveSession is cleared to report the peer.
     */
    private void reportLinkMicEnd(String status, String errorMsg) {
        IHolmesWorker worker = PlayerManager.SingletonHolder.getInstance().getPlayHolmes();
        if (worker != null) {
            Map<String, String> map = new HashMap();
            map.put("event", "link_mic_end");
            map.put("feed_id", this.uuid);
            map.put("peer_id", LiveMemberUtils.getRemoteMemberUid(this.liveSession));
            map.put("status", status);
            map.put("error_msg", errorMsg);
            map.put("duration", PlayHolmesWorker.getLinkMicDuration(worker));
            worker.onEvent("play_flow", "link_mic_end", map);
            PlayHolmesWorker.setLinkMicStarted(worker, false);
        }
    }
}
