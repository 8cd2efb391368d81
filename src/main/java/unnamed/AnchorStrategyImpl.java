/*
 * Runs the anchor side of a live broadcast on top of an ILiveSession, and also manages link-mic
 * guests and screen sharing. The constructor registers the member-status and apply-member push
 * listeners at once, on one of two channels chosen by a feature flag. It then posts session
 * preparation to the UI thread. Only when the session arrives does it attach member, error, stats,
 * screencast and audio-share observers and a connectivity receiver, so every session-backed method
 * checks liveSession for null first. Link-mic add and kick requests depend on the shared
 * conferenceId and uuid fields. The renderViews and unsupportedUsers collections fill up from
 * session and push events. destroy removes the same listener instances that were registered, then
 * terminates the session.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.anchor.AnchorSessionPreparer;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.linkmics.LiveLinkMicService;
import com.alibaba.android.dingtalk.live.linkmics.models.LinkMicAddMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicAddMembersRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.LinkMicKickMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicApplyMemberPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicMemberStatusPushModel;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalk.live.widget.LiveScreencastingView;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.LiveMemberWatcher;
import com.alibaba.android.mcslive.error.ErrorListener;
import com.alibaba.android.mcslive.push.IPushEventListener;
import com.alibaba.android.mcslive.render.LiveMemberRenderView;
import com.alibaba.android.mcslive.services.ScreencastService;
import com.alibaba.android.mozisdk.mozi.client.screencast.NotificationFactory;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import owt.base.McsCode;
import owt.base.utils.LogData;
import owt.base.utils.SdkStats;
import owt.base.utils.SdkStatsList;

/**
 * Also acts as the LiveScreencastingView.IViewListener. When the audio-share feature switch is on,
 * previewSelf hands `this` to the screencasting view, so onToggleAudioShareClick and
 * onStopShareClick below receive its button clicks.
 */
public final class AnchorStrategyImpl implements IAnchorStrategy, LiveScreencastingView.IViewListener {

    /**
     * Sent as-is with every add-members and kick-members request built here. startLive uses
     * AnchorManager.liveCid instead of this field.
     */
    private final String cid;
    /**
     * Stays null until AnchorSessionPreparer supplies a session, and is set back to null in
     * destroy. Methods that use it check for null first, so calls made before it arrives are
     * skipped or return false.
     */
    ILiveSession liveSession;
    /**
     * Replaced only by non-empty values in setUuid. On the non-uniform path, add and kick requests
     * are rejected locally while it is empty.
     */
    private String uuid;
    /**
     * Null until startLive succeeds, onUniformLiveCreate runs or refreshConfId copies it from the
     * session. Link-mic requests carry it, and the non-uniform path rejects them while it is
     * empty.
     */
    private String conferenceId;

    /**
     * Host for the self preview. previewSelf removes all of its children before adding a new
     * camera or screencasting view.
     */
    private RelativeLayout previewParent;
    /**
     * The anchor's own camera render view. It is null while nothing is previewed or while the
     * screencasting view is shown instead.
     */
    private LiveMemberRenderView memberRenderView;
    /**
     * Created and registered on the application context once, when the session arrives. destroy
     * unregisters it and clears the field.
     */
    private BroadcastReceiver connectivityReceiver;
    /**
     * Rebuilt on each previewSelf call made during a screencast. The audio-share observer and
     * onToggleAudioShareClick update its share state.
     */
    LiveScreencastingView screencastingView;

    /**
     * These listener references are kept so that destroy can remove exactly the instances that
     * were added to the session.
     */
    private ErrorListener errorListener;
    private ILiveSession.LiveSdkStatsListener sdkStatsListener;
    private LiveMemberWatcher.LiveMemberListener liveMemberListener;
    private ScreencastService.ScreencastObserver screencastObserver;
    private ScreencastService.AudioShareObserver audioShareObserver;
    /**
     * Kept even when there is no session yet, so a later previewSelf can choose the simple
     * screencasting layout.
     */
    private boolean switchToFans;

    /**
     * Only one listener of each pair (event-center or push-center) is ever registered, depending
     * on multiLinkMicPush. destroy unregisters whichever field is non-null.
     */
    private IDataChangedListener<LinkMicMemberStatusPushModel> memberStatusListener;
    private IPushEventListener<LinkMicMemberStatusPushModel> memberStatusPushListener;
    private IDataChangedListener<LinkMicApplyMemberPushModel> applyMemberListener;
    private IPushEventListener<LinkMicApplyMemberPushModel> applyMemberPushListener;

    /**
     * Can be swapped through setAnchorCallback. Every handler reads the field at the moment it
     * fires and checks it for null.
     */
    IAnchorLinkMicCallback linkMicCallback;
    /**
     * Holds a single listener, replaced by registerListener and cleared by destroy. It is told
     * when per-member render views are added or removed.
     */
    OnLiveMemberRenderViewChangedListener renderViewChangedListener;
    /**
     * Applicants whose supportMcs flag did not parse as true. getUnSupportNotice reads their
     * notice text, and removeOldEngine drops them by uid.
     */
    private final Set<LinkMicConfUserModel> unsupportedUsers = new HashSet<LinkMicConfUserModel>();
    /**
     * Member render views keyed by LiveMember uid. onLiveMemberAdd stores a view here before
     * announcing it, and onLiveMemberRemove takes it out before detaching it.
     */
    final Map<String, LiveMemberRenderView> renderViews = new HashMap<String, LiveMemberRenderView>();
    /**
     * Read once from GaeaFeatureUtils, so a later change of that flag does not move this instance
     * to the other push channel.
     */
    private final boolean multiLinkMicPush;

    /**
     * Only the push listeners are ready when the constructor returns. All session-dependent setup
     * runs later, inside the ISupplyListener posted at the end.
     */
    public AnchorStrategyImpl(final String cid, final String uuid, IAnchorLinkMicCallback callback, final int liveType) {
        this.cid = cid;
        this.uuid = uuid;
        this.linkMicCallback = callback;
        multiLinkMicPush = GaeaFeatureUtils.isMultiLinkMicPushEnabled;

        // With the flag off, member-status updates come through LiveEventCenter.memberStatusCenter
        // rather than InvitePushHelper.
        if(!multiLinkMicPush) {
            if (memberStatusListener == null) {
                memberStatusListener = new IDataChangedListener<LinkMicMemberStatusPushModel>() {
                    @Override
                    public void onDataChanged(LinkMicMemberStatusPushModel data) {
                        List<LinkMicConfUserModel> userList = data.userList;
                        // Every member-status payload is first dispatched as a LinkMicInviteEvent
                        // through the LiveEngine factory, even one with an empty user list, before
                        // the per-user handling below.
                        LinkMicInviteEvent event = new LinkMicInviteEvent();
                        event.payload = data;
                        LiveEngine.SingletonHolder.getInstance().getFactory().dispatch(event);
                        if (!CollectionUtils3.isEmpty(userList)) {
                            // The current account id is turned into a string so that it can be
                            // compared with each model's userId. The anchor's own entry is then
                            // skipped.
                            String userId = String.valueOf(AccountManager2.getInstance().getCurrentUid());
                            for (LinkMicConfUserModel model : userList) {
                                final String uid = model.userId;
                                // NumberUtils.parseLong falls back to 0L, so a missing or
                                // non-numeric userId is stored and removed under key 0.
                                final long uidL = NumberUtils.parseLong(uid, 0L);
                                if (TextUtils.equals(uid, userId)) {
                                    continue;
                                }

                                LogHelper.logLive("[mcs] onMcsDataChanged: uid=", uidL, "; attendStatus=", model.attendStatus);
                                // attendStatus is mapped as follows: 1 sets room type 3 and calls
                                // back nothing; 2 sets room type 2 and calls onJoinConf; 3 removes
                                // the type and calls onLeaveConfSuccess(uid, false); 4 sets room
                                // type 5 and calls onRejectJoinConf; 5 removes the type and calls
                                // onLeaveConfSuccess(uid, true); any other value is ignored. For
                                // example, uid "1001" with status 2 stores putRoomType(1001, 2),
                                // then calls onJoinConf(model).
                                switch (model.attendStatus) {
                                    case 1:
                                        AnchorManager.getInstance().putRoomType(uidL, 3);
                                        break;
                                    case 2:
                                        AnchorManager.getInstance().putRoomType(uidL, 2);
                                        if (null != linkMicCallback) {
                                            linkMicCallback.onJoinConf(model);
                                        }
                                        break;
                                    case 3:
                                        AnchorManager.getInstance().removeRoomType(uidL);
                                        if (null != linkMicCallback) {
                                            linkMicCallback.onLeaveConfSuccess(uid, false);
                                        }
                                        break;
                                    case 4:
                                        AnchorManager.getInstance().putRoomType(uidL, 5);
                                        if (null != linkMicCallback) {
                                            linkMicCallback.onRejectJoinConf(uid);
                                        }
                                        break;
                                    case 5:
                                        AnchorManager.getInstance().removeRoomType(uidL);
                                        if (null != linkMicCallback) {
                                            linkMicCallback.onLeaveConfSuccess(uid, true);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                };
                // Registered on the event center here and unregistered in destroy.
                LiveEventCenter.memberStatusCenter
                        .register(memberStatusListener);
            }
        }

        // With the flag on, the same member-status handling is fed from InvitePushHelper. Its body
        // duplicates the event-center handler above, so a change to one must be copied to the
        // other.
        if(multiLinkMicPush){
            if(null == memberStatusPushListener){
                memberStatusPushListener = new IPushEventListener<LinkMicMemberStatusPushModel>() {
                    @Override
                    public void onPushEvent(LinkMicMemberStatusPushModel data) {
                        List<LinkMicConfUserModel> userList = data.userList;
                        LinkMicInviteEvent event = new LinkMicInviteEvent();
                        event.payload = data;
                        // Dispatches the invite event before any user filtering, just as the
                        // event-center twin does.
                        LiveEngine.SingletonHolder.getInstance().getFactory().dispatch(event);
                        if (!CollectionUtils3.isEmpty(userList)) {
                            String userId = String.valueOf(AccountManager2.getInstance().getCurrentUid());
                            for (LinkMicConfUserModel model : userList) {
                                final String uid = model.userId;
                                final long uidL = NumberUtils.parseLong(uid, 0L);
                                if (TextUtils.equals(uid, userId)) {
                                    continue;
                                }

                                LogHelper.logLive("[mcs] onMcsDataChanged: uid=", uidL, "; attendStatus=", model.attendStatus);
                                // Uses the same attendStatus to room-type and callback mapping as
                                // the event-center handler: 1→3, 2→2 with onJoinConf, 3 and 5
                                // remove with a leave callback, 4→5 with onRejectJoinConf.
                                switch (model.attendStatus) {
                                    case 1:
                                        AnchorManager.getInstance().putRoomType(uidL, 3);
                                        break;
                                    case 2:
                                        AnchorManager.getInstance().putRoomType(uidL, 2);
                                        if (null != linkMicCallback) {
                                            linkMicCallback.onJoinConf(model);
                                        }
                                        break;
                                    case 3:
                                        AnchorManager.getInstance().removeRoomType(uidL);
                                        if (null != linkMicCallback) {
                                            linkMicCallback.onLeaveConfSuccess(uid, false);
                                        }
                                        break;
                                    case 4:
                                        AnchorManager.getInstance().putRoomType(uidL, 5);
                                        if (null != linkMicCallback) {
                                            linkMicCallback.onRejectJoinConf(uid);
                                        }
                                        break;
                                    case 5:
                                        AnchorManager.getInstance().removeRoomType(uidL);
                                        if (null != linkMicCallback) {
                                            linkMicCallback.onLeaveConfSuccess(uid, true);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                };
                // Registered on the push center and unregistered in destroy.
                InvitePushHelper.memberStatusPushCenter
                        .register(memberStatusPushListener);
            }
        }

        // Apply-member updates on the event-center channel. Each push carries the full applicant
        // list that is reported to the callback.
        if(!multiLinkMicPush) {
            if (applyMemberListener == null) {
                applyMemberListener = new IDataChangedListener<LinkMicApplyMemberPushModel>() {
                    @Override
                    public void onDataChanged(LinkMicApplyMemberPushModel data) {
                        List<LinkMicConfUserModel> userList = data.userList;
                        if (!CollectionUtils3.isEmpty(userList)) {
                            String userId = String.valueOf(AccountManager2.getInstance().getCurrentUid());
                            // Sized to the user list, but only non-null entries other than the
                            // anchor itself are added to it.
                            List<Long> appList = new ArrayList<Long>(userList.size());
                            for (LinkMicConfUserModel item : userList) {
                                // Null entries in the pushed list are skipped, not treated as an
                                // error.
                                if (null == item) continue;
                                final String uid = item.userId;
                                final long uidL = NumberUtils.parseLong(uid, 0L);
                                if (TextUtils.equals(uid, userId)) {
                                    continue;
                                }
                                // toBoolean defaults to false, so an applicant with a missing or
                                // unparseable supportMcs value is recorded as unsupported. That
                                // applicant is still added to appList.
                                if (!NumberUtils.toBoolean(item.supportMcs, false)) {
                                    unsupportedUsers.add(item);
                                }
                                int videoStateRequest;
                                // The server status goes through AttendState.fromServerState.
                                // Inviting maps to 3, Leaved and InviteFailed map to 5, Active
                                // maps to 2 and every other state maps to 0, using the same
                                // room-type numbers the member-status handler stores.
                                LiveMember.AttendState attendState = LiveMember.AttendState.fromServerState(item.attendStatus);
                                if (attendState == LiveMember.AttendState.Inviting) {
                                    videoStateRequest = 3;
                                } else if (attendState == LiveMember.AttendState.Leaved
                                        || attendState == LiveMember.AttendState.InviteFailed) {
                                    videoStateRequest = 5;
                                } else if (attendState == LiveMember.AttendState.Active) {
                                    videoStateRequest = 2;
                                } else {
                                    videoStateRequest = 0;
                                }
                                // Each listed applicant gets a room type written, including 0 for
                                // unmapped states, before its uid is added to appList.
                                AnchorManager.getInstance().putRoomType(uidL, videoStateRequest);
                                appList.add(uidL);
                            }
                            // For example, users [self, "200" Active, "300" Inviting with no
                            // supportMcs] give appList [200, 300] and room types 200→2 and 300→3,
                            // and 300's model goes into unsupportedUsers.
                            LogHelper.logLive("[mcs] onReceive appList: ", appList);
                            if (null != linkMicCallback) {
                                linkMicCallback.onReceiveApplyLinkMic(appList);
                            }
                        } else {
                            // A null or empty user list still calls the callback, with an empty
                            // list, so the UI can clear its applicants.
                            if (null != linkMicCallback) {
                                linkMicCallback.onReceiveApplyLinkMic(new ArrayList<Long>());
                            }
                        }
                    }
                };
                LiveEventCenter.applyMemberCenter
                        .register(applyMemberListener);
            }
        }

        // The push-center twin of the apply-member handler. It mirrors the body above line for
        // line, including the state-to-room-type mapping and the empty-list callback.
        if(multiLinkMicPush){
            if(null == applyMemberPushListener){
                applyMemberPushListener = new IPushEventListener<LinkMicApplyMemberPushModel>() {
                    @Override
                    public void onPushEvent(LinkMicApplyMemberPushModel data) {
                        List<LinkMicConfUserModel> userList = data.userList;
                        if (!CollectionUtils3.isEmpty(userList)) {
                            String userId = String.valueOf(AccountManager2.getInstance().getCurrentUid());
                            List<Long> appList = new ArrayList<Long>(userList.size());
                            for (LinkMicConfUserModel item : userList) {
                                if (null == item) continue;
                                final String uid = item.userId;
                                final long uidL = NumberUtils.parseLong(uid, 0L);
                                if (TextUtils.equals(uid, userId)) {
                                    continue;
                                }
                                // As above, a supportMcs that does not parse as true puts the
                                // applicant into unsupportedUsers.
                                if (!NumberUtils.toBoolean(item.supportMcs, false)) {
                                    unsupportedUsers.add(item);
                                }
                                int videoStateRequest;
                                // Same mapping as the event-center handler: Inviting→3, Leaved or
                                // InviteFailed→5, Active→2, else 0.
                                LiveMember.AttendState attendState = LiveMember.AttendState.fromServerState(item.attendStatus);
                                if (attendState == LiveMember.AttendState.Inviting) {
                                    videoStateRequest = 3;
                                } else if (attendState == LiveMember.AttendState.Leaved
                                        || attendState == LiveMember.AttendState.InviteFailed) {
                                    videoStateRequest = 5;
                                } else if (attendState == LiveMember.AttendState.Active) {
                                    videoStateRequest = 2;
                                } else {
                                    videoStateRequest = 0;
                                }
                                AnchorManager.getInstance().putRoomType(uidL, videoStateRequest);
                                appList.add(uidL);
                            }
                            LogHelper.logLive("[mcs] onReceive appList: ", appList);
                            if (null != linkMicCallback) {
                                linkMicCallback.onReceiveApplyLinkMic(appList);
                            }
                        } else {
                            // An empty push still reports an empty applicant list.
                            if (null != linkMicCallback) {
                                linkMicCallback.onReceiveApplyLinkMic(new ArrayList<Long>());
                            }
                        }
                    }
                };
                // Registered here and unregistered in destroy.
                InvitePushHelper.applyMemberPushCenter
                        .register(applyMemberPushListener);
            }
        }

        LogHelper.logLive("[mcs] LiveMcsAnchorStrategy-init: ");
        AnchorManager manager = AnchorManager.getInstance();
        // Runs when AnchorSessionPreparer supplies the session. A null result returns at once,
        // leaving liveSession and every observer below unset.
        ISupplyListener<ILiveSession> listener = new ISupplyListener<ILiveSession>() {
            @Override
            public void onGetResult(ILiveSession iLiveSession) {
                if (iLiveSession == null) {
                    return;
                }

                liveSession = iLiveSession;
                if (liveSession != null) {
                    // The listener is assigned to its field inside the call, so that destroy can
                    // pass the same instance to removeLiveMemberListener.
                    liveSession.addLiveMemberListener(liveMemberListener = new LiveMemberWatcher.LiveMemberListener() {
                        @Override
                        public void onLiveMemberAdd(LiveMember liveMember) {
                            if (liveMember == null || TextUtils.isEmpty(liveMember.getUid())) {
                                LogHelper.logLive("[mcs] liveMember empty");
                                return;
                            }
                            if(linkMicCallback == null){
                                LogHelper.logLive("[mcs] addMember callback = null");
                                return;
                            }
                            // A render view needs a live activity. If the activity is gone, the
                            // member gets no view and no map entry, so a later removal for that
                            // uid finds nothing to detach.
                            Activity ac = linkMicCallback.getCurrentActivity();
                            if (!ActivityUtils2.isActivityAlive(ac)) {
                                LogHelper.logLive("[mcs] addMember inAct");
                                return;
                            }
                            LiveMemberRenderView liveMemberRenderView = LiveMemberUtils.createMemberRenderView(ac, liveSession, liveMember);
                            if (liveMemberRenderView == null) {
                                LogHelper.logLive("[mcs] liveMemberRenderView = null");
                                return;
                            }
                            // The map entry is written before the listener is told, so a listener
                            // that looks up renderViews during onLiveMemberRenderAdd finds the
                            // view.
                            renderViews.put(liveMember.getUid(), liveMemberRenderView);

                            if (renderViewChangedListener != null) {
                                renderViewChangedListener.onLiveMemberRenderAdd(liveMemberRenderView);
                            }
                        }

                        @Override
                        public void onLiveMemberRemove(LiveMember liveMember) {
                            if (liveMember == null || TextUtils.isEmpty(liveMember.getUid())) {
                                LogHelper.logLive("[mcs] liveMember empty");
                                return;
                            }
                            // Removing from the map first means a second removal event for the
                            // same uid finds no view and does nothing.
                            LiveMemberRenderView liveMemberRenderView = renderViews.remove(liveMember.getUid());
                            if (liveMemberRenderView != null) {
                                liveMemberRenderView.detach();
                                if (renderViewChangedListener != null) {
                                    renderViewChangedListener.onLiveMemberRenderViewRemoved(liveMemberRenderView);
                                }
                            }
                        }
                    });
                }

                if (liveSession != null) {
                    // Assigned inline so that destroy can remove the same instance.
                    liveSession.addErrorListener(errorListener = new ErrorListener() {
                        @Override
                        public void onError(CodePair errorInfo) {
                            if (errorInfo == null) {
                                return;
                            }
                            // The two poor-network checks are gated by separate feature switches
                            // and separate codes. kMcsBwePoorNetwork reports
                            // onNetworkStateChanged(true), and kMcsPoorNetwork calls
                            // onPoorNetwork.
                            if (LiveGrayUtils.isLiveFeatureNotOff("enable_mcs_poor_network_android")
                                    && errorInfo.code == McsCode.kMcsBwePoorNetwork.getCode()) {
                                if (linkMicCallback != null) {
                                    LogHelper.logLive("LiveMcsAnchorStrategy: bwe poor network");
                                    linkMicCallback.onNetworkStateChanged(true);
                                }
                            }
                            if (LiveGrayUtils.isHolmesPoorNetworkOpt() && errorInfo.code == McsCode.kMcsPoorNetwork.getCode() &&
                                    linkMicCallback != null) {
                                LogHelper.logLive("LiveMcsAnchorStrategy: poor network");
                                linkMicCallback.onPoorNetwork();
                            }
                            // Every non-null error is also reported as an engine_flow "error"
                            // event with its code and message, whether or not either switch
                            // matched.
                            IHolmesWorker holmes = IHolmesWorker.Factory.getInstance();
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("error_code", String.valueOf(errorInfo.code));
                            params.put("error_msg", errorInfo.message);
                            holmes.onEvent("engine_flow", "error", params);
                        }
                    });
                }

                if (liveSession != null) {
                    liveSession
                            .addLiveSdkStatsListener(sdkStatsListener = new ILiveSession.LiveSdkStatsListener() {

                                // One StatsReporter per listener, bound to the session that
                                // existed when the listener was made.
                                private final StatsReporter reporter = new StatsReporter(liveSession);

                                @Override
                                public void onStats(SdkStatsList sdkSkatsList) {
                                    // Null stats lists, null stats entries, null log lists and
                                    // null log entries are each skipped. Every remaining LogData
                                    // is reported as a string together with AnchorManager's
                                    // current isLive flag.
                                    if (sdkSkatsList == null || sdkSkatsList.getStatsList() == null) {
                                        return;
                                    }
                                    for (SdkStats sdkStats : sdkSkatsList.getStatsList()) {
                                        if (sdkStats == null || sdkStats.getLogs() == null) {
                                            continue;
                                        }
                                        for (LogData logData : sdkStats.getLogs()) {
                                            if (logData == null) {
                                                continue;
                                            }
                                            this.reporter
                                                    .report(IHolmesWorker.Factory.getInstance(), "engine_flow",
                                                            logData.toString(), AnchorManager.getInstance().isLive);
                                        }
                                    }

                                }
                            });
                }

                // Created only when absent, so a second session delivery would not register a
                // second receiver.
                if (connectivityReceiver == null) {
                    connectivityReceiver = new BroadcastReceiver() {

                        // Holds the last network type handled. A broadcast that reports the same
                        // type returns early, so each real change is processed once.
                        private int networkType = Integer.MIN_VALUE;
                        // Set after a disconnect has stopped the push, so that the next connected
                        // broadcast restarts the push exactly once.
                        private boolean network;

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String action = intent.getAction();
                            // Only connectivity broadcasts are handled, and other actions are
                            // ignored.
                            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                                return;
                            }
                            int type = DeviceUtils.getNetworkType();// 网络的状态
                            if (type == this.networkType) {
                                return;
                            }
                            this.networkType = type;
                            // Type -1 is handled as lost connectivity: the push is stopped with
                            // code 3 and the callback hears true. For example, going wifi → -1 →
                            // mobile first stops the push and sets the flag, then reports false
                            // (or true on 2g) and calls startPush(3), clearing the flag.
                            if (type == -1) {
                                // 断网
                                LogHelper.logLive("LiveMcsAnchorStrategy: stopPush");
                                AnchorManager.getInstance().stopPush(3,
                                        "break by no network");
                                if (null != linkMicCallback) {
                                    linkMicCallback.onNetworkStateChanged(true);
                                }
                                this.network = true;
                            } else {
                                if (null != linkMicCallback) {
                                    // True is reported only when the type is TYPE_MOBILE and the
                                    // reported network name equals "2g".
                                    linkMicCallback.onNetworkStateChanged(type == ConnectivityManager.TYPE_MOBILE
                                            && TextUtils.equals("2g", ActivityUtils2.getNetworkTypeName(context)));
                                }
                                if (this.network) {
                                    LogHelper.logLive("LiveMcsAnchorStrategy: startPush");
                                    this.network = false;
                                    AnchorManager.getInstance().startPush(3);
                                }
                                //有网络
                            }
                        }
                    };
                    // The filter holds only CONNECTIVITY_ACTION. Registration uses the application
                    // context, and destroy unregisters through that same context.
                    IntentFilter connectivityIntentFilter = new IntentFilter();
                    connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    AppContextHolder3.getInstance().getContext().registerReceiver(connectivityReceiver, connectivityIntentFilter);
                }

                if (liveSession != null) {
                    // On every screencast start or stop, the self preview is rebuilt first, so it
                    // switches between the camera view and the screencasting view. Only then is
                    // the callback told the new status.
                    liveSession.getScreencastService().addScreencastObserver(screencastObserver = new ScreencastService.ScreencastObserver() {
                        @Override
                        public void onScreencastChange(boolean status) {
                            previewSelf();
                            if (null != linkMicCallback) {
                                linkMicCallback.onScreencastChanged(status);
                            }
                        }
                    });
                }

                // The audio-share observer is added only if audio share is enabled at this moment.
                // Otherwise audioShareObserver stays null.
                if(null != liveSession && ScreencastHelper.isAudioShareEnabled()) {
                    liveSession.getScreencastService().addAudioShareObserver(audioShareObserver = new ScreencastService.AudioShareObserver() {
                        @Override
                        public void onAudioShareChange(boolean status) {
                            if (null != screencastingView) {
                                // 2 marks sharing on and 0 marks it off. onToggleAudioShareClick
                                // sets 1 while a start request is pending.
                                screencastingView.setAudioShareState(status ? 2 : 0);
                            }
                            if(status){
                                ToastUtils.showToast(R.string.dt_live_sharing_device_audio_on);
                            } else {
                                ToastUtils.showToast(R.string.dt_live_sharing_device_audio_off);
                            }
                        }
                    });
                }
            }
        };
        // Preparation is posted to the UI thread, so the constructor returns before liveSession
        // and the observers above exist.
        CallbackUtils.runOnUiThread(new AnchorSessionPreparer(manager, listener, liveType));

    }

    @Override
    public void setAnchorCallback(IAnchorLinkMicCallback callback) {
        // Replaces the callback that all registered handlers read at event time, so no
        // re-registration is needed.
        this.linkMicCallback = callback;
    }

    /**
     * errorCode 1 is traced as audio_resume and every other code as become_active. The preview and
     * the live-state update to 1 always run, but the session push itself restarts only under the
     * feature switch.
     */
    @Override
    public void startPush(int errorCode) {
        LogHelper.logLive("[mcs] startPush");

        // Audio focus is requested before anything else, including when no session exists yet.
        AnchorManager.getInstance().requestAudioFocus();

        IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
        if (errorCode == 1) {
            worker.onEvent("engine_flow", "audio_resume", null);
        } else {
            worker.onEvent("engine_flow", "become_active", null);
        }

        if (LiveGrayUtils.isLiveFeatureOnNonCached("optimize_anchor_only_one_stream_android")) {
            //当前的屏幕共享正在进行时不需要重新推流
            if (liveSession != null && !isScreencasting()) {
                liveSession.startPush();
                LogHelper.logLive("[mcs] LiveMcsAnchorStrategy-startPush: ");
            }
        }
        // Rebuilds the preview even when the session push was not restarted, for example while a
        // screencast is running.
        previewSelf();

        // Reports state 1 to the callback, and stopPush reports 2.
        notifyLiveState(1);
    }

    /**
     * Mirrors startPush. errorCode 1 is traced as audio_interrupted and others as resign_active,
     * with the code and message as parameters. The preview is torn down before the session push
     * stops.
     */
    @Override
    public void stopPush(int errorCode, String msg) {
        LogHelper.logLive("[mcs] stopPush");

        IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("error_code", String.valueOf(errorCode));
        params.put("error_msg", msg);
        if (errorCode == 1) {
            worker.onEvent("engine_flow", "audio_interrupted", params);
        } else {
            worker.onEvent("engine_flow", "resign_active", params);
        }
        // During a screencast this returns early, so the screencasting view stays in place.
        stopPreviewSelf();

        if (LiveGrayUtils.isLiveFeatureOnNonCached("optimize_anchor_only_one_stream_android")) {
            //当前的屏幕共享正在进行时不需要重新推流
            if (liveSession != null && !isScreencasting()) {
                liveSession.stopPush();
                LogHelper.logLive("[mcs] LiveMcsAnchorStrategy-stopPush: ");
            }
        }
        notifyLiveState(2);
    }

    @Override
    public void switchLayout(String type, String uid) {
        if (liveSession != null) {
            // Passed straight to the session, and ignored until the session exists.
            liveSession.switchLayout(type, uid);
        }
    }

    @Override
    public void setUuid(String uuid) {
        // Null or empty values are ignored, so the uuid given to the constructor or set last stays
        // in use.
        if (!TextUtils.isEmpty(uuid)) {
            this.uuid = uuid;
        }
    }

    @Override
    public void resumePushStream(String confToken, String cid, String uuid, DDCallback<GetNewestConfInfoRspModel> callback) {
        // Audio focus is requested before the session check, so it happens even when the resume is
        // skipped.
        AnchorManager.getInstance().requestAudioFocus();
        if (liveSession == null) {
            LogHelper.logLive("resume push mLiveSession = null");
            return;
        }
        // The launch is traced before the session resumes the stream with the supplied token, cid
        // and uuid.
        reportLaunch();
        liveSession.resumePushStream(confToken, cid, uuid, callback);
    }

    @Override
    public void refreshConfId() {
        if (null != liveSession) {
            // Overwrites conferenceId with whatever the session currently reports. Later add and
            // kick requests use that value.
            this.conferenceId = liveSession.getConfId();
        }
    }

    @Override
    public void registerListener(OnLiveMemberRenderViewChangedListener listener) {
        // Only one listener is held, so a second call replaces the first.
        renderViewChangedListener = listener;
    }

    @Override
    public void startLive(final StartLiveParams liveParams, final ApiEventListener<StartLiveRspObject> rspListener) {
        // Without a session, createLiveInfo or liveInfoObject, this only logs and returns. In that
        // case rspListener is never called.
        if (liveSession == null || liveParams.createLiveInfo == null || liveParams.liveInfoObject == null) {
            LogHelper.logLive("LiveMcsAnchorStrategy-startLive: invalid params");
            return;
        }
        final LiveInfoObject liveInfo = liveParams.liveInfoObject;
        CreateLiveParams.Builder builder = new CreateLiveParams.Builder();
        // The cid comes from AnchorManager.liveCid, not from the cid given to this strategy.
        builder.params.cid = AnchorManager.getInstance().liveCid;
        builder.params.title = liveInfo.title;
        builder.params.isLandscape = liveInfo.isLandscape;
        builder.params.nickname = liveInfo.nick;
        builder.params.codeLevel = liveInfo.codeLevel;
        builder.params.bitrate = liveParams.createLiveInfo.bitrate;
        builder.params.recordSeenLevel = liveInfo.recordSeenLevel;
        builder.params.dingRemindType = liveParams.createLiveInfo.dingRemindType;
        builder.params.enableLinkMic = liveInfo.enableLinkMic;
        // Audio-only is fixed off and auto-push fixed on for lives created here.
        builder.params.audioOnly = false;
        builder.params.autoPush = true;
        final CreateLiveParams params = builder.params;
        // The launch trace parameters are tagged before the create request is sent.
        reportLaunch();

        liveSession.createLive(params, new DDCallback<StartLiveRspObject>() {
            @Override
            public void onSuccess(StartLiveRspObject rspObject) {
                if (rspListener != null) {
                    // rspListener is notified before conferenceId is stored and onConnected runs,
                    // so code inside that callback still sees the previous conference id.
                    rspListener.onDataReceived(rspObject);
                }

                conferenceId = rspObject.conferenceId;
                onConnected();
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // With a null errorInfo, rspListener gets null code and message and no error event
                // is traced.
                if (rspListener != null) {
                    rspListener.onException(errorInfo != null ? String.valueOf(errorInfo.code) : null,
                            errorInfo != null ? errorInfo.message : null);
                }
                if (errorInfo != null) {
                    IHolmesWorker holmes = IHolmesWorker.Factory.getInstance();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("error_code", String.valueOf(errorInfo.code));
                    params.put("error_msg", errorInfo.message);
                    holmes.onEvent("engine_flow", "error", params);
                }
            }
        });

        // Logs the replay level, remind type, code level and orientation that were sent, joined by
        // StringUtils2.concat.
        LogHelper.logLive(StringUtils2.concat(new String[]{"[mcs] startLive, saveReplay=",
                String.valueOf(liveInfo.recordSeenLevel), ", dingRemindType=", String.valueOf(liveParams.createLiveInfo.dingRemindType), ", codeLevel=",
                String.valueOf(liveInfo.codeLevel), ", isLandscape=", String.valueOf(liveInfo.isLandscape)}));
    }

    /**
     * Puts engine=mcs into each non-null begin-params map for the main_flow, live_flow and
     * engine_flow traces, then emits the engine_flow "launch" event.
     */
    private static void reportLaunch() {
        IHolmesWorker holmes = IHolmesWorker.Factory.getInstance();
        Map<String,String> params = new HashMap<String, String>();
        params.put("engine", "mcs");
        Map<String,String> mainFlowParams = holmes.getTraceBeginExtraParams("main_flow");
        if (mainFlowParams != null) {
            mainFlowParams.putAll(params);
        }
        Map<String,String> liveFlowParams = holmes.getTraceBeginExtraParams("live_flow");
        if (liveFlowParams != null) {
            liveFlowParams.putAll(params);
        }
        Map<String,String> engineFlowParams = holmes.getTraceBeginExtraParams("engine_flow");
        if (engineFlowParams != null) {
            engineFlowParams.putAll(params);
        }
        holmes.onEvent("engine_flow", "launch", null);
    }

    /**
     * Invites one peer. A non-numeric uid becomes 0 in the request. The result callbacks only log;
     * the room type and the toast are applied at once, before any reply.
     */
    @Override
    public void startLinkLiveWithPeer(final String uid) {
        final LinkMicAddMembersReqModel req = new LinkMicAddMembersReqModel();
        req.memberUids = Collections.singletonList(NumberUtils.parseLong(uid, 0L));
        req.conferenceId = conferenceId;
        req.cid = cid;
        req.uuid = uuid;

        // The uniform-live flag is read when the call is made and captured for the log lines in
        // the callbacks.
        final boolean uniformLiveCreate = AnchorManager.getInstance().isUniformLive();
        LogHelper.logLive("[mcs] start link uid = ", uid, ", confId = ", conferenceId, ", uuid = ", uuid);
        Callback<LinkMicAddMembersRspModel> callback = new Callback<LinkMicAddMembersRspModel>() {
            @Override
            public void onProgress(LinkMicAddMembersRspModel s, int i) {
            }

            @Override
            public void onSuccess(LinkMicAddMembersRspModel rspModel) {
                LogHelper.logLive("[mcs] start link success, isUniformLive = ", uniformLiveCreate);
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                LogHelper.logLive("[mcs] start link failed: ", errorCode, ", reason = ", errorMsg,
                        ";isUniformLive = ", uniformLiveCreate);
            }
        };
        addMembers(req, uniformLiveCreate, callback);
        // Room type 3 is stored right after the request is handed off, whether the request is
        // later rejected as invalid or fails.
        AnchorManager.getInstance().putRoomType(NumberUtils.parseLong(uid, 0L), 3);
        ToastUtils.showToast(R.string.dt_live_link_mic_invite_req_tip);
    }

    /** Invites the request's members onto the live's conference (the two-person strategy invites through it too). */
    static void addMembers(LinkMicAddMembersReqModel req, boolean uniformLiveCreate, Callback<LinkMicAddMembersRspModel> callback) {
        // The uniform path passes the request to LiveRpcUtils without local checks. The other path
        // first requires a non-empty conferenceId, memberUids and uuid.
        if (uniformLiveCreate) {
            LiveRpcUtils.addMembers(req, callback);
        } else {
            if (TextUtils.isEmpty(req.conferenceId) || CollectionUtils3.isEmpty(req.memberUids)
                    || TextUtils.isEmpty(req.uuid)) {
                LogHelper.logLive("rpc addMembers, req invalid");
                // Invalid requests fail synchronously on the caller's thread, with code "0",
                // before any service call.
                callback.onException("0", "invalid params");
            } else {
                // Wraps the caller's callback before the request goes to LiveLinkMicService.
                AddMembersCallback rpcCallback = new AddMembersCallback(callback);
                ServiceLocator3.get(LiveLinkMicService.class).addMembers(req, rpcCallback);
            }
        }
    }

    @Override
    public void cancelLinkLiveWitchPeer(String uid) {
        // Cancelling an invite sends the same kick request as ending an established link.
        endLinkLiveWithPeer(uid);
    }

    /**
     * Kicks one peer. Both result handlers post to the UI thread before touching AnchorManager or
     * linkMicCallback.
     */
    @Override
    public void endLinkLiveWithPeer(final String uid) {
        final LinkMicKickMembersReqModel request = new LinkMicKickMembersReqModel();
        request.conferenceId = conferenceId;
        request.cid = cid;
        request.uuid = uuid;
        request.memberUid = NumberUtils.parseLong(uid, 0L);
        final boolean uniformLiveCreate = AnchorManager.getInstance().isUniformLive();
        LogHelper.logLive("[mcs] LiveMcsAnchorStrategy-endLinkLiveWithPeer: uid=", uid, "; confId=", conferenceId,
                "; cid=", cid, "; uuid=", uuid);
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                // Logs whether the success callback arrived on the main looper, before moving to
                // the UI thread.
                LogHelper.logLive("[mcs] thread = ", Looper.getMainLooper() == Looper.myLooper(),
                        "; isUniformLive = ", uniformLiveCreate);
                com.alibaba.wukong.CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the room type is removed and the peer is reported as having
                        // left, with the second argument true.
                        AnchorManager.getInstance().removeRoomType(NumberUtils.parseLong(uid, 0L));
                        if (null != linkMicCallback) {
                            linkMicCallback.onLeaveConfSuccess(uid, true);
                        }
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                final String error = code;
                final String errorMsg = reason;
                com.alibaba.wukong.CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the room type is left as it was, and only onLeaveConfFailed
                        // is reported.
                        if (null != linkMicCallback) {
                            linkMicCallback.onLeaveConfFailed(uid);
                        }
                        LogHelper.logLive("[mcs] endLinkLiveWithPeer failed, error=", error,
                                ", reason = ", errorMsg, ";isUniformLive = ", uniformLiveCreate);
                    }
                });
            }

            @Override
            public void onProgress(Object o, int i) {
            }
        };
        if (uniformLiveCreate) {
            LiveRpcUtils.kickMembers(request, callback);
        } else {
            // The non-uniform path also requires memberUid > 0. A uid such as "abc" parses to 0,
            // fails here and still posts onLeaveConfFailed to the UI thread.
            if (TextUtils.isEmpty(request.conferenceId) || request.memberUid <= 0
                    || TextUtils.isEmpty(request.uuid)) {
                LogHelper.logLive("rpc kickMembers, req invalid");
                callback.onException("0", "invalid params");
                return;
            }
            KickMembersCallback rpcCallback = new KickMembersCallback(callback);
            ServiceLocator3.get(LiveLinkMicService.class).kickMembers(request, rpcCallback);
        }
    }

    @Override
    public void setSwitchToFans(boolean is) {
        // Stored even without a session, so previewSelf can use it later. It is also forwarded to
        // the session when one exists.
        this.switchToFans = is;
        if (liveSession != null) {
            liveSession.setSwitchToFans(is);
        }
    }

    @Override
    public void setPreviewParent(RelativeLayout parent) {
        // Only stores the parent. Nothing is shown until previewSelf runs.
        this.previewParent = parent;
    }

    @Override
    public void previewSelf() {
        // Does nothing until both a session and a preview parent exist.
        if (liveSession == null || previewParent == null) {
            LogHelper.logLive("LiveMcsAnchorStrategy-previewSelf: null");
            return;
        }
        // Clears the parent and detaches the old camera view before choosing what to show, so only
        // the one new view remains.
        previewParent.removeAllViews();
        if (memberRenderView != null) {
            memberRenderView.detach();
        }

        if (isScreencasting()) {
            LogHelper.logLive("LiveMcsAnchorStrategy-previewSelf: screen casting");
            // The screencasting view uses simple mode when the anchor switched to fans or
            // AnchorManager reports the small view as showing.
            boolean isFans = switchToFans || AnchorManager.getInstance().isSmallViewShowing();
            if(null != previewParent) {
                screencastingView = new LiveScreencastingView(previewParent.getContext());
                screencastingView.setSimpleMode(isFans);
                screencastingView.setAudioShareState(isAudioSharing() ? 2 : 0);
                // With the audio-share switch on, clicks go through this class's IViewListener
                // methods. Otherwise a single click listener runs the same stop flow as
                // onStopShareClick.
                if (LiveGrayUtils.isLiveFeatureOnNonCached("enable_mcs_audio_share_android")) {
                    screencastingView.setItemViewListener(this);
                } else {
                    screencastingView.setItemViewClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Activity ac;
                            if (null != linkMicCallback) {
                                ac = linkMicCallback.getCurrentActivity();
                            } else {
                                ac = DeviceUtils.getTopActivity();
                            }
                            if (ActivityUtils2.isActivityAlive(ac)) {
                                ScreencastHelper.showStopDialog(ac, AnchorStrategyImpl.this);
                            } else {
                                LogHelper.logLive("LiveMcsAnchorStrategy-addScreencastingView: stop screencast without dialog");
                                stopScreencast();
                            }

                        }
                    });
                }
                // The screencasting view fills the preview parent.
                previewParent.addView(screencastingView, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        } else {
            LogHelper.logLive("[mcs] previewSelf");
            // Builds a fresh camera view bound to the session's own member, initialises its
            // renderer and turns the camera on before adding the view.
            memberRenderView = new LiveMemberRenderView(previewParent.getContext());
            memberRenderView.setSession(liveSession);
            memberRenderView.setLiveMember(liveSession.getSelf());
            memberRenderView.initRenderManager();
            liveSession.toggleCamera(true);
            previewParent.addView(memberRenderView);
        }
    }

    @Override
    public void stopPreviewSelf() {
        // During a screencast the screencasting view stays up, and the camera view, if any, is
        // left alone.
        if (isScreencasting()) {
            LogHelper.logLive("LiveMcsAnchorStrategy-stopPreviewSelf: screen casting");
            return;
        }

        if (memberRenderView != null) {
            LogHelper.logLive("[mcs] stopPreviewSelf");
            memberRenderView.detach();
            if (liveSession != null) {
                // Turns the camera off through toggleCameraWithoutMute with cause Other, then
                // removes the view from its parent.
                liveSession.toggleCameraWithoutMute(false, LiveMember.StateCause.Other);
            }
            if (previewParent != null) {
                previewParent.removeView(memberRenderView);
            }
            // Clearing the field makes a repeated stopPreviewSelf call a no-op.
            memberRenderView = null;
        }
    }

    @Override
    public void switchCamera() {
        if (liveSession != null) {
            liveSession.switchCamera();
        }
    }

    @Override
    public void setCameraDefaultFacing(boolean isFront) {
        // Sets the session's default facing, while setCameraFront below switches the camera now.
        if (liveSession != null) {
            liveSession.setCameraDefaultFacing(isFront);
        }
    }

    @Override
    public void setCameraFront(boolean isFront) {
        if (liveSession != null) {
            liveSession.switchCamera(isFront);
        }
    }

    @Override
    public void setVideoEncoderBitrate(long bitrate) {
        if (liveSession != null) {
            liveSession.setVideoEncoderBitrate(bitrate);
        }
    }

    @Override
    public void setBeautyEnable(boolean enable) {
        if (liveSession != null) {
            liveSession.setBeautyEnable(enable);
        }
    }

    @Override
    public boolean isBeautyEnable() {
        // Returns false while there is no session.
        return liveSession != null && liveSession.isBeautyEnable();
    }

    @Override
    public boolean isCameraFront() {
        // Returns false while there is no session.
        return liveSession != null && liveSession.isCameraFront();
    }

    /**
     * Tears down the camera view first, then removes each stored listener, terminates the session
     * and clears it. The "stopped" trace is sent only if a session existed.
     */
    @Override
    public void destroy() {
        destroySelf();
        if (liveSession != null) {
            liveSession.removeLiveMemberListener(liveMemberListener);
            liveSession.removeErrorListener(errorListener);
            liveSession.removeLiveSdkStatsListener(this.sdkStatsListener);
            liveSession.getScreencastService().removeScreencastObserver(screencastObserver);
            liveSession.getScreencastService().removeAudioShareObserver(audioShareObserver);
            // Terminates only after the observers and listeners have been removed from the
            // session.
            liveSession.terminate();
            liveSession = null;
            renderViewChangedListener = null;

            IHolmesWorker holmes = IHolmesWorker.Factory.getInstance();
            holmes.onEvent("engine_flow", "stopped", null);
        }
        if (connectivityReceiver != null) {
            try {
                // Android throws when unregistering a receiver that is not registered, and any
                // exception here is ignored, so teardown continues.
                AppContextHolder3.getInstance().getContext().unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
            }
            connectivityReceiver = null;
        }

        // Each push listener that was registered is unregistered from its own center and nulled,
        // so a second destroy skips them.
        if(null != memberStatusListener){
            LiveEventCenter.memberStatusCenter
                    .unregister(memberStatusListener);
            memberStatusListener = null;
        }

        if(null != memberStatusPushListener){
            InvitePushHelper.memberStatusPushCenter
                    .unregister(memberStatusPushListener);
            memberStatusPushListener = null;
        }

        if(null != applyMemberListener){
            LiveEventCenter.applyMemberCenter
                    .unregister(applyMemberListener);
            applyMemberListener = null;
        }

        if(null != applyMemberPushListener){
            InvitePushHelper.applyMemberPushCenter
                    .unregister(applyMemberPushListener);
            applyMemberPushListener = null;
        }
    }

    /**
     * Detaches the camera view and drops the reference, but does not remove it from previewParent
     * or change camera state.
     */
    @Override
    public void destroySelf() {
        if (null != memberRenderView) {
            memberRenderView.detach();
            memberRenderView = null;
        }
    }

    @Override
    public void removeOldEngine(String uid) {
        // Removes every entry whose userId equals uid. Removal goes through the iterator, so the
        // set is not changed behind the loop.
        if (unsupportedUsers.isEmpty()) {
            return;
        }
        Iterator<LinkMicConfUserModel> iterator = unsupportedUsers.iterator();
        while (iterator.hasNext()) {
            LinkMicConfUserModel item = iterator.next();
            if (TextUtils.equals(item.userId, uid)) {
                iterator.remove();
            }
        }
    }

    @Override
    public String getUnSupportNotice(String uid) {
        // Returns the notice of the first matching entry in HashSet iteration order, or null when
        // the set is empty or no entry matches.
        if (unsupportedUsers.isEmpty()) {
            return null;
        }

        for (LinkMicConfUserModel item : unsupportedUsers) {
            if (TextUtils.equals(item.userId, uid)) {
                return item.unsupportNotice;
            }
        }
        return null;
    }

    /**
     * Shared by the startLive success path and onUniformLiveCreate. It traces "connected", resumes
     * the AnchorManager time count and requests audio focus again.
     */
    private static void onConnected() {
        IHolmesWorker holmes = IHolmesWorker.Factory.getInstance();
        holmes.onEvent("engine_flow", "connected", null);
        AnchorManager.getInstance().resumeTimeCount();
        AnchorManager.getInstance().requestAudioFocus();
    }

    private void notifyLiveState(int state) {
        if (null != linkMicCallback) {
            // Skipped when there is no callback.
            linkMicCallback.updateLiveState(state);
        }
    }

    @Override
    public void onUniformLiveCreate(LiveInfoObject obList, final DDCallback listener) {
        // Without a session it returns without calling the listener.
        if (liveSession == null) {
            LogHelper.logLive("LiveMcsAnchorStrategy-onUniformLiveCreate: liveSession null");
            return;
        }
        // The conference id is stored before the session call, unlike startLive, which stores it
        // only on success.
        this.conferenceId = obList.conferenceId;
        reportLaunch();
        // Rebuilds a StartLiveRspObject from the live info. The info's token becomes key and its
        // mcsToken becomes token.
        StartLiveRspObject rspObject = new StartLiveRspObject();
        rspObject.liveUuid = obList.liveUuid;
        rspObject.liveUrl = obList.inputStreamUrl;
        rspObject.status = obList.status;
        rspObject.key = obList.token;
        rspObject.conferenceId = obList.conferenceId;
        rspObject.token = obList.mcsToken;
        rspObject.config = obList.mcsConfig;
        rspObject.cid = obList.cid;
        liveSession.onUniformLiveCreate(rspObject, new DDCallback() {
            @Override
            public void onSuccess(Object obj) {
                // onConnected runs before the caller's listener is told of success.
                onConnected();
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // Failures are traced with code and message, then forwarded. A null errorInfo is
                // forwarded without a trace.
                if (errorInfo != null) {
                    IHolmesWorker holmes = IHolmesWorker.Factory.getInstance();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("error_code", String.valueOf(errorInfo.code));
                    params.put("error_msg", errorInfo.message);
                    holmes.onEvent("engine_flow", "error", params);
                }
                if (listener != null) {
                    listener.onFail(errorInfo);
                }
            }
        });
    }

    @Override
    public boolean isAnyoneElseScreencasting() {
        // True only when the session finds a member that is not self, is Active and has publish
        // state ScreenPublished. With no session it is false.
        return liveSession != null && liveSession.getMember(new Filter<LiveMember>() {
            @Override
            public boolean filter(LiveMember liveMember) {
                return liveMember != null && !liveMember.isSelf()
                        && liveMember.getAttendState() == LiveMember.AttendState.Active
                        && liveMember.getPublishState() == LiveMember.PublishState.ScreenPublished;
            }
        }) != null;
    }

    @Override
    public void startScreencast(final Activity activity, Intent intent, DDCallback callback) {
        if (liveSession != null) {
            ScreenCaster.ScreenCastParams params = new ScreenCaster.ScreenCastParams();
            params.intent = intent;
            // The notification is built lazily through the factory, from the activity given here.
            params.notificationFactory = new NotificationFactory() {
                @Override
                public Notification createScreenCastNotification() {
                    return ScreencastHelper.createNotification(activity);
                }
            };
            // With no session the callback is never invoked, and the call is only logged.
            liveSession.startScreencast(params, callback);
        } else {
            LogHelper.logLive("LiveMcsAnchorStrategy-startScreencast: session null");
        }
    }

    @Override
    public void stopScreencast() {
        if (liveSession != null) {
            // Stopping goes through the screencast service. The screencast observer then rebuilds
            // the preview.
            liveSession.getScreencastService().stopScreencast();
        } else {
            LogHelper.logLive("LiveMcsAnchorStrategy-stopScreencast: session null");
        }
    }

    @Override
    public boolean isScreencasting() {
        // Reads the service's state and is false without a session. previewSelf, stopPreviewSelf
        // and startPush and stopPush branch on it.
        return liveSession != null && liveSession.getScreencastService().isScreencasting();
    }

    @Override
    public void startAudioShare(DDCallback<Object> callback) {
        if (null != liveSession) {
            // The callback is not invoked when there is no session.
            liveSession.startAudioShare(callback);
        } else {
            LogHelper.logLive("LiveMcsAnchorStrategy-startAudioShare failed: liveSession null");
        }
    }

    @Override
    public void stopAudioShare() {
        if (null != liveSession) {
            liveSession.stopAudioShare();
        } else {
            LogHelper.logLive("LiveMcsAnchorStrategy-stopAudioShare failed: liveSession null");
        }
    }

    @Override
    public boolean isAudioSharing() {
        // Used to pick the screencasting view's initial share state and the toggle direction.
        return liveSession != null && liveSession.getScreencastService().isAudioSharing();
    }

    @Override
    public void onToggleAudioShareClick() {
        // Stops when sharing. Otherwise it shows the pending state 1 at once and starts sharing,
        // and the audio-share observer later sets the final state.
        if (isAudioSharing()) {
            stopAudioShare();
        } else {
            screencastingView.setAudioShareState(1);
            startAudioShare(new DDCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // Records "0" for a successful start and "1" for a failed one under
                    // scene_live_audio_share.
                    LiveEventStateStatistician.commitEventState2("scene_live_audio_share", "0");
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    LiveEventStateStatistician.commitEventState2("scene_live_audio_share", "1");
                    // On failure the view goes back to state 0, since no observer change will
                    // arrive.
                    screencastingView.setAudioShareState(0);
                }
            });
        }
    }

    @Override
    public void onStopShareClick() {
        // Prefers the callback's current activity and falls back to the top activity. It shows the
        // stop dialog only if that activity is alive, and otherwise stops the screencast directly.
        Activity ac;
        if (null != linkMicCallback) {
            ac = linkMicCallback.getCurrentActivity();
        } else {
            ac = DeviceUtils.getTopActivity();
        }
        if (ActivityUtils2.isActivityAlive(ac)) {
            ScreencastHelper.showStopDialog(ac, this);
        } else {
            LogHelper.logLive("LiveMcsAnchorStrategy-addScreencastingView: stop screencast without dialog");
            stopScreencast();
        }
    }
}
