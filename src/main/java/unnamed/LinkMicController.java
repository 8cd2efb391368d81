/*
 * Runs the viewer side of a link-mic session. At construction it registers for invite pushes. It
 * applies for or cancels a link-mic request over RPC, and once invited it creates an
 * ILinkMicClientInterface client that joins, refuses or leaves the conference. Every change to the
 * shared int linkMicStatus goes through onLinkMicAction, and the invite handler and cancelApply
 * read that status to decide whether to act. Results go to the LinkMicContract.View, to every
 * registered LinkMicCallback, and as start and end events to the play-flow reporter from
 * PlayerManager. acceptLinkMic, onLiveViewCreated and the media toggles need the client created
 * first; destroyClient drops it and its listeners.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.avbase.linkmic.ILinkMicManager;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.business.holmes.PlayHolmesWorker;
import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.CancelApplyForLinkMicReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.CancelApplyForLinkMicRspModel;
import com.alibaba.android.dingtalk.live.player.linkmic.LinkMicContract;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicInvitePushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicMemberStatusPushModel;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.IActionListener;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.RejectType;
import com.alibaba.android.mcslive.commands.CommandTypeV2;
import com.alibaba.android.mcslive.push.IPushEventListener;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.taobao.taolive.sdk.utils.DingTalkUtils;

import owt.base.utils.LogData;
import owt.base.utils.SdkStats;
import owt.base.utils.SdkStatsList;

import unnamed.LiveResources.AppString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Presenter for the link-mic UI and listener for member commands and member removal from the live
 * session. The member listener is added when the client finishes init. The command listener is
 * added only in onLiveViewCreated. destroyClient removes both.
 */
final class LinkMicController implements LinkMicContract.Presenter, ILiveSession.MemberCommandListener, ILiveSession.MemberListener {
    /**
     * Copy-on-write, so a callback that adds or removes callbacks while being notified never
     * causes a ConcurrentModificationException; each loop walks a snapshot of the list.
     */
    final List<ILinkMicManager.LinkMicCallback> callbacks;
    final String cid;
    final String uuid;
    private final long liveId;
    /**
     * Conference id, taken from an accepted invite push and passed to setLiveInfo and join. It
     * stays null until the first invite for the current user arrives.
     */
    String confId;
    final ILinkMicManager.DataProvider dataProvider;
    final LinkMicContract.View view;

    /**
     * Builds the view with this presenter and the data provider, then subscribes to invite pushes.
     * liveId comes from the anchorId in Params and is later used as the anchor id for the client
     * and for profile lookups.
     */
    LinkMicController(ILinkMicManager.Params info, ILinkMicManager.DataProvider provider) {
        this.callbacks = new CopyOnWriteArrayList<>();
        this.cid = info.cid;
        this.uuid = info.uuid;
        this.liveId = info.anchorId;
        this.dataProvider = provider;
        this.view = new LinkMicViewImpl(this, this.dataProvider);
        LogHelper.logLive("[mcs] LinkMicController-", "watchInvitePush mInvitePushListener = ", LinkMicController.this.invitePushListener);
        // The field has no initializer, so it is null here and the listener is registered on each
        // construction. It is kept in the field so the same instance can be referred to later.
        if (LinkMicController.this.invitePushListener == null) {
            InvitePushHelper.invitePushCenter.register(LinkMicController.this.invitePushListener = new IPushEventListener() {
                @Override
                public final void onPushEvent(Object data) {
                    final LinkMicInvitePushModel pushModel = (LinkMicInvitePushModel) data;
                    // Pushes without conference info or invitee are dropped before any status
                    // change or client creation.
                    if (pushModel.confInfo == null || pushModel.confInvitee == null) {
                        LogHelper.logLive("[mcs] LinkMicController-", "invited: invalid data");
                        return;
                    }
                    String selfUid = String.valueOf(AccountManager2.getInstance().getCurrentUid());
                    LinkMicConfUserModel invitee = pushModel.confInvitee;
                    LogHelper.logLive("[mcs] self=", selfUid, "; userId=", invitee.attendStatus);
                    // Acts only on an invite for the current user with attendStatus 1, while
                    // status is 0 or 1. For example, status 1 (after a successful apply) goes to 2
                    // through action 1, and status 0 goes to 3. An invite in any other status,
                    // such as 4 while already linked, is only logged as "not self".
                    if (TextUtils.equals(selfUid, invitee.userId) && invitee.attendStatus.intValue() == 1 && (getLinkMicStatus() == 1 || getLinkMicStatus() == 0)) {
                        onLinkMicAction(1);
                        // confId is set before initClient, because the onDone callback, which may
                        // run synchronously if the client already exists, passes it to
                        // setLiveInfo.
                        confId = pushModel.confInfo.conferenceId;
                        initClient(new IActionListener() {
                            @Override
                            public final void onDone() {
                                // The client can be destroyed, for example by rejectLinkMic,
                                // between init start and this callback, so the dialog is only
                                // shown while it still exists.
                                if (liveClient == null) {
                                    LogHelper.logLive("[mcs] LinkMicController-", "initClient onDone mClient still null");
                                    return;
                                }
                                liveClient.setLiveInfo(cid, uuid, confId, true);
                                view.showInviteOrAgreedDialog();
                            }
                        });
                        // Callbacks hear onInvite right away, without waiting for client init to
                        // finish.
                        for (ILinkMicManager.LinkMicCallback callback : callbacks) {
                            callback.onInvite();
                        }
                        return;
                    }
                    LogHelper.logLive("[mcs] not self");
                }
            });
        }
    }

    /**
     * Calls listener.onDone at once when a client already exists; otherwise it creates one and
     * calls onDone after init. The field is assigned before init completes, so a second call
     * during init goes down the early-return path. On that path the listener is called without a
     * null check, unlike in the init callback.
     */
    private void initClient(final IActionListener listener) {
        LinkMicLog.trace("[mcs] LinkMicController-initClient");
        LogHelper.logLive("[mcs] LinkMicController-", "initClient ");
        if (this.liveClient != null) {
            listener.onDone();
            return;
        }
        LiveOptions liveOptions = new LiveOptions();
        liveOptions.bizType = 3;
        liveOptions.enableMultiLinkMic = true;
        // The anchor id is passed as a string form of liveId.
        liveOptions.anchorId = String.valueOf(this.liveId);
        this.liveClient = new LinkMicClientImpl();
        this.liveClient.init(liveOptions, new IActionListener() {
            @Override
            public final void onDone() {
                // Once the client is ready, the apply-rejection watch from watchMemberStatusPush
                // is no longer needed, so it is unregistered here.
                removeMemberStatusListener();
                if (liveClient != null) {
                    liveClient.addMemberListener(LinkMicController.this);
                    // The stats listener is kept in liveStatsListener so destroyClient can remove
                    // the same instance.
                    liveClient.addLiveSdkStatsListener(liveStatsListener = new ILiveSession.LiveSdkStatsListener() {
                        // One reporter per listener, bound to the client that existed when init
                        // finished.
                        private final StatsReporter statsReporter = new StatsReporter(liveClient);

                        @Override
                        public final void onStats(SdkStatsList list) {
                            // Null lists, null stats entries, null log lists and null log entries
                            // are each skipped. Every remaining LogData is reported as an
                            // "engine_flow" string through the current play-flow reporter.
                            if (list == null || list.getStatsList() == null) {
                                return;
                            }
                            for (SdkStats stats : list.getStatsList()) {
                                if (!(stats == null || stats.getLogs() == null)) {
                                    for (LogData logData : stats.getLogs()) {
                                        if (logData != null) {
                                            statsReporter.report(PlayerManager.SingletonHolder.getInstance().getPlayHolmes(), "engine_flow", logData.toString(), true);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
                // The activity holder is filled only when the provider has an activity;
                // destroyClient clears it again.
                if (dataProvider.getActivity() != null) {
                    LinkMicActivityHolder.setActivity(dataProvider.getActivity());
                }
                if (listener != null) {
                    listener.onDone();
                }
            }
        });
    }

    /**
     * Unhooks the stats, member command and member listeners before destroying the client, then
     * nulls the field so later calls such as toggleMic become no-ops. The activity holder is
     * cleared even if no client existed. The invite and member status push listeners are not
     * touched here.
     */
    final void destroyClient() {
        LogHelper.logLive("[mcs] LinkMicController-", "destroyClient mClient = ", this.liveClient);
        if (this.liveClient != null) {
            this.liveClient.removeLiveSdkStatsListener(liveStatsListener);
            this.liveClient.removeMemberCommandListener(this);
            this.liveClient.removeMemberListener(this);
            this.liveClient.destroy();
            this.liveClient = null;
        }
        LinkMicActivityHolder.setActivity(null);
    }

    /**
     * Unregisters the member status push listener if one is present and nulls the field, so
     * watchMemberStatusPush can register again later. Calling it twice is harmless.
     */
    final void removeMemberStatusListener() {
        if (this.memberStatusListener != null) {
            InvitePushHelper.memberStatusPushCenter.unregister(this.memberStatusListener);
            this.memberStatusListener = null;
        }
    }

    /**
     * Current link-mic state, changed only by transitionStatus. It starts at 0. From the call
     * sites: 1 after a successful apply, 2 after an invite while applied, 3 after an invite
     * without applying, and 4 after a successful join. Every ending action resets it to 0.
     */
    int linkMicStatus;

    /**
     * Full teardown after leaving: the view is told first, then the client is destroyed, then
     * callbacks get onLinkMicEnd. Callers that report the end must do so before this, because
     * reporting reads liveClient.
     */
    private void finishLinkMic() {
        this.view.onEndLinkMic();
        destroyClient();
        for (ILinkMicManager.LinkMicCallback callback : this.callbacks) {
            callback.onLinkMicEnd();
        }
    }

    /**
     * Created by initClient only, from the invite push path, and nulled by destroyClient. Every
     * method that uses it checks for null first.
     */
    ILinkMicClientInterface liveClient;

    /**
     * Passes the flag unchanged to muteSelf for audio; it does nothing without a client.
     * toggleCamera below does the same for video.
     */
    @Override
    public final void toggleMic(boolean mute) {
        if (this.liveClient != null) {
            this.liveClient.muteSelf(ILiveSession.MuteType.AUDIO, mute);
        }
    }

    @Override
    public final void toggleCamera(boolean mute) {
        if (this.liveClient != null) {
            this.liveClient.muteSelf(ILiveSession.MuteType.VIDEO, mute);
        }
    }

    @Override
    public final void switchCamera() {
        if (this.liveClient != null) {
            this.liveClient.switchCamera();
        }
    }

    /**
     * Callbacks hear onBeautyChange only when a client exists to apply the setting.
     */
    @Override
    public final void toggleBeauty(boolean enable) {
        if (this.liveClient != null) {
            this.liveClient.setBeautyEnable(enable);
            for (ILinkMicManager.LinkMicCallback callback : this.callbacks) {
                callback.onBeautyChange(enable);
            }
        }
    }

    /**
     * These three queries return false rather than failing when there is no client.
     */
    @Override
    public final boolean isCameraOpen() {
        return this.liveClient != null && this.liveClient.isCameraOpen();
    }

    @Override
    public final boolean isCameraFront() {
        return this.liveClient != null && this.liveClient.isCameraFront();
    }

    @Override
    public final boolean isBeautyOn() {
        return this.liveClient != null && this.liveClient.isBeautyEnable();
    }

    /**
     * The preview parent must be set before previewSelf so the preview attaches to the given view
     * group.
     */
    @Override
    public final void startPreview(ViewGroup viewGroup, boolean enable) {
        if (this.liveClient != null) {
            this.liveClient.setPreviewParent(viewGroup);
            this.liveClient.previewSelf(enable);
        }
    }

    @Override
    public final void stopPreview() {
        if (this.liveClient != null) {
            this.liveClient.stopPreviewSelf();
        }
    }

    @Override
    public final int getLinkMicStatus() {
        return this.linkMicStatus;
    }

    /**
     * Sends the apply request with cid and uuid without checking linkMicStatus first. The status
     * changes only when the server replies with retCode "200".
     */
    @Override
    public final void applyLinkMic() {
        ApplyForLinkMicReqModel request = new ApplyForLinkMicReqModel();
        LogHelper.logLive("[mcs] LinkMicController-", "applyLinkMic, cid=", request.cid = this.cid, "; uuid=", request.uuid = this.uuid);
        LiveRpcUtils.applyForLinkMic(request, new Callback() {
            @Override
            public final void onSuccess(Object result) {
                final ApplyForLinkMicRspModel applyForLinkMicRspModel = (ApplyForLinkMicRspModel) result;
                // A null response is ignored without any feedback. A non-"200" reply shows the
                // server's retMsg as a toast and leaves the status unchanged.
                if (applyForLinkMicRspModel != null) {
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            LogHelper.logLive("[mcs] LinkMicController-", "applyLinkMic success");
                            if ("200".equals(applyForLinkMicRspModel.retCode)) {
                                // Action 0 moves status 0 to 1. The rejection watch starts only
                                // after a successful apply.
                                onLinkMicAction(0);
                                watchMemberStatusPush();
                                view.onApplySuccess();
                                return;
                            }
                            ToastUtils.showToast(applyForLinkMicRspModel.retMsg, null, 0);
                        }
                    });
                }
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            // Transport errors are only logged; no status change or UI feedback follows.
            @Override
            public final void onException(String code, String reason) {
                LogHelper.logLive("[mcs] LinkMicController-", "applyLinkMic error code=", code, "; reason=", reason);
            }
        });
    }

    // Listens for member status pushes so that a rejected apply is noticed.
    private void watchMemberStatusPush() {
        // Registers only while no listener is held, so repeated successful applies do not stack
        // listeners.
        if (this.memberStatusListener == null) {
            InvitePushHelper.memberStatusPushCenter.register(this.memberStatusListener = new IPushEventListener() {
                @Override
                public final void onPushEvent(Object data) {
                    List<LinkMicConfUserModel> userList = ((LinkMicMemberStatusPushModel) data).userList;
                    if (!CollectionUtils.isEmpty(userList)) {
                        String selfUid = String.valueOf(AccountManager2.getInstance().getCurrentUid());
                        for (LinkMicConfUserModel user : userList) {
                            // attendStatus 5 for the current user resets status to 0 through
                            // action 5, stops the watch and tells the view. Other users and other
                            // attendStatus values are ignored.
                            if (TextUtils.equals(selfUid, user.userId) && user.attendStatus.intValue() == 5) {
                                LogHelper.logLive("[mcs] LinkMicController-", "member status change self kicked, apply rejected");
                                onLinkMicAction(5);
                                removeMemberStatusListener();
                                view.onApplyRejected();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Only status 1, applied but not yet invited, allows cancelling. In status 2 or 3 the call
     * just logs and returns.
     */
    @Override
    public final void cancelApply() {
        boolean applying = true;
        if (this.linkMicStatus != 1) {
            applying = false;
        }
        if (!applying) {
            LogHelper.logLive("[mcs] LinkMicController-", "cancelLinkMic not applying");
            return;
        }
        LogHelper.logLive("[mcs] cancelLinkMic, cid = ", this.cid, ", uuid = ", this.uuid);
        CancelApplyForLinkMicReqModel request = new CancelApplyForLinkMicReqModel();
        request.cid = this.cid;
        request.uuid = this.uuid;
        LiveRpcUtils.cancelApplyForLinkMic(request, new Callback() {
            @Override
            public final void onSuccess(Object result) {
                final CancelApplyForLinkMicRspModel response = (CancelApplyForLinkMicRspModel) result;
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        LogHelper.logLive("[mcs] cancelLinkMic success");
                        CancelApplyForLinkMicRspModel model = response;
                        // A null response leaves status and listener unchanged.
                        if (model == null) {
                            LogHelper.logLive("[mcs] cancelLinkMic model null");
                            return;
                        }
                        // A non-"200" retCode still shows retMsg, but the flow goes on to reset
                        // status to 0, stop the rejection watch and report success to the view.
                        if (!"200".equals(model.retCode)) {
                            ToastUtils.showToast(response.retMsg, null, 0);
                        }
                        onLinkMicAction(2);
                        removeMemberStatusListener();
                        view.onCancelApplySuccess();
                    }
                });
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            // On error nothing is reset, so status stays 1 and the user can try again.
            @Override
            public final void onException(String code, String reason) {
                LogHelper.logLive("[mcs] cancelLinkMic failed, code = ", code, ", reason = ", reason);
            }
        });
    }

    /**
     * Joins the conference from the last invite, using cid, uuid and confId. It needs the client
     * that the invite push created; without it the call only logs.
     */
    @Override
    public final void acceptLinkMic() {
        // The reporter is fetched once here and used in both join callbacks.
        final IHolmesWorker playHolmes = PlayerManager.SingletonHolder.getInstance().getPlayHolmes();
        LogHelper.logLive("[mcs] LinkMicController-", "acceptLinkMic cid=", this.cid, "; uuid=", this.uuid, "; confId=", this.confId);
        if (this.liveClient == null) {
            LogHelper.logLive("[mcs] LinkMicController-", "acceptLinkMic mClient = null");
            return;
        }
        this.liveClient.join(this.cid, this.uuid, this.confId, new DDCallback<Object>() {
            @Override
            public final void onFail(ErrorInfo errorInfo) {
                LogHelper.logLive("[mcs] LinkMicController-", "getConfToken failed, code=", String.valueOf(errorInfo.code), "; reason=", errorInfo.reason);
                ToastUtils.showToast(errorInfo.reason, null, 0);
                if (playHolmes != null) {
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("event", "link_mic_start");
                    hashMap.put("feed_id", uuid);
                    hashMap.put("peer_id", "");
                    hashMap.put("result", "0");
                    hashMap.put("error_code", String.valueOf(errorInfo.code));
                    hashMap.put("error_msg", errorInfo.reason);
                    playHolmes.onEvent("play_flow", "link_mic_start", hashMap);
                }
                onLinkMicAction(2);
            }

            @Override
            public final void onSuccess(Object result) {
                // Stops if the client was destroyed while join was in flight, so no success is
                // reported for a dropped session.
                if (liveClient == null) {
                    return;
                }
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("event", "link_mic_start");
                hashMap.put("feed_id", uuid);
                hashMap.put("result", "1");
                hashMap.put("peer_id", LiveMemberUtils.getSelfUid(liveClient));
                if (playHolmes != null) {
                    // Marks the link as started and records the start time. reportLinkMicEnd later
                    // reads the duration from this state and clears the flag.
                    PlayHolmesWorker.setLinkMicStarted(playHolmes, true);
                    playHolmes.onEvent("play_flow", "link_mic_start", hashMap);
                    playHolmes.putExtraParams("play_flow", "link_mic_start_time", String.valueOf(ActivityUtils2.currentTime()));
                }
                // Action 4 succeeds only from status 2 or 3; the member status watch is removed
                // because the apply phase is over.
                onLinkMicAction(4);
                removeMemberStatusListener();
                for (ILinkMicManager.LinkMicCallback callback : callbacks) {
                    callback.onLinkMicSuccess();
                }
                view.onLinkmicSuccess();
            }
        });
    }

    /**
     * The member command listener is attached only here, so mute and unmute commands are not
     * handled until the view reports that the live view exists.
     */
    @Override
    public final void onLiveViewCreated() {
        if (this.liveClient == null) {
            LogHelper.logLive("[mcs] LinkMicController-", "onLiveViewCreated mClient = null");
            return;
        }
        LogHelper.logLive("[mcs] LinkMicController-", "onLiveViewCreated ");
        this.liveClient.addMemberCommandListener(this);
    }

    /**
     * Status is reset to 0 before the client check, so ending without a client still clears the
     * state.
     */
    @Override
    public final void endLinkMic(int endReason) {
        LogHelper.logLive("[mcs] LinkMicController-", "endLinkMic endReason=", Integer.valueOf(endReason));
        onLinkMicAction(6);
        if (this.liveClient == null) {
            LogHelper.logLive("[mcs] LinkMicController-", "endLinkMic empty client");
            return;
        }
        LinkMicLog.trace("[mcs] LinkMicController-endLinkMic");
        // endReason 2 reports status "2" with the background message; any other value reports "0"
        // as ended by self. For example, endLinkMic(1) reports "0", "end link mic by self".
        reportLinkMicEnd(endReason == 2 ? "2" : "0", endReason == 2 ? "end link mic when enter background" : "end link mic by self");
        // The end is reported before leave and finishLinkMic, while liveClient still exists to
        // supply the peer id.
        this.liveClient.leave();
        finishLinkMic();
    }

    /**
     * Declines an invite: status goes to 0, and timeout picks FAIL_TIMEOUT over FAIL_REJECT. The
     * refuse code and permission flag go to the client, which is then destroyed. Unlike
     * endLinkMic, this does not call the view's onEndLinkMic or the callbacks' onLinkMicEnd.
     */
    @Override
    public final void rejectLinkMic(boolean timeout, boolean byPermission) {
        LogHelper.logLive("[mcs] LinkMicController-", "rejectLinkMic timeout=", Boolean.valueOf(timeout), "; byPermission=", Boolean.valueOf(byPermission));
        onLinkMicAction(3);
        RejectType rejectType = timeout ? RejectType.FAIL_TIMEOUT : RejectType.FAIL_REJECT;
        if (this.liveClient == null) {
            LogHelper.logLive("[mcs] LinkMicController-", "rejectLinkMic mClient = null");
            return;
        }
        this.liveClient.refuseLinkMic(rejectType.code, byPermission);
        destroyClient();
    }

    @Override
    public final ILinkMicClientInterface getClient() {
        return this.liveClient;
    }

    /**
     * Only removal of the current user ends the link. Entries with a null member or empty uid are
     * logged, and other members are ignored.
     */
    @Override
    public final void onMemberRemove(LiveMember liveMember) {
        if (liveMember == null || TextUtils.isEmpty(liveMember.getUid())) {
            LogHelper.logLive("[mcs] LinkMicController-", "onMemberRemove liveMember empty");
        } else if (liveMember.isSelf()) {
            // Kicked maps to action 7 and any other removal to action 6; both reset status to 0.
            if (liveMember.getAttendState() == LiveMember.AttendState.Kicked) {
                onLinkMicAction(7);
            } else {
                onLinkMicAction(6);
            }
            DingTalkUtils.showLinkMicRefuseToast(this.dataProvider.getActivity(), this.liveId, AppString.dt_lv_linkmic_end);
            LogHelper.logLive("[mcs] self be kicked, release liveSession");
            // Reported with status "1" as ended by the anchor, before finishLinkMic nulls the
            // client used for the peer id.
            reportLinkMicEnd("1", "end link mic by anchor");
            finishLinkMic();
        }
    }

    @Override
    public final void onMemberAdd(LiveMember liveMember) {
    }

    @Override
    public final void onMemberStateChange(LiveMember.StateChangeEvent stateChange) {
    }

    /**
     * Builds a "link_mic_end" event only when a reporter exists. It takes the peer id from the
     * current liveClient, so callers report before destroying the client. After sending, it clears
     * the started flag that acceptLinkMic set.
     */
    private void reportLinkMicEnd(String status, String errorMsg) {
        Map<String, String> hashMap;
        final IHolmesWorker playHolmes = PlayerManager.SingletonHolder.getInstance().getPlayHolmes();
        if (playHolmes != null) {
            hashMap = new HashMap<>();
            hashMap.put("event", "link_mic_end");
            hashMap.put("feed_id", uuid);
            hashMap.put("peer_id", LiveMemberUtils.getSelfUid(liveClient));
            hashMap.put("status", status);
            hashMap.put("error_msg", errorMsg);
            hashMap.put("duration", PlayHolmesWorker.getLinkMicDuration(playHolmes));
            playHolmes.onEvent("play_flow", "link_mic_end", hashMap);
            PlayHolmesWorker.setLinkMicStarted(playHolmes, false);
        }
    }

    /**
     * The three listener fields hold the registered instances so they can be unregistered later.
     * The stats listener is replaced on each client init.
     */
    ILiveSession.LiveSdkStatsListener liveStatsListener;
    IPushEventListener<LinkMicMemberStatusPushModel> memberStatusListener;
    IPushEventListener<LinkMicInvitePushModel> invitePushListener;

    /**
     * The single entry point for status changes. A move that transitionStatus refuses leaves the
     * status as it was and is traced as a failure, but callers go on regardless.
     */
    final void onLinkMicAction(int action) {
        int preStatus = this.linkMicStatus;
        boolean transitionStatus = transitionStatus(action);
        LogHelper.logLive("[mcs] LinkMicController-", "onLinkMicAction preStatus=", Integer.valueOf(preStatus), "; action=", Integer.valueOf(action), "; success=", Boolean.valueOf(transitionStatus));
        if (!transitionStatus) {
            LinkMicLog.traceFailure("[mcs] LinkMicController-onLinkMicAction");
        }
    }

    // Moves the link-mic status for the given action; false if the action is not allowed in the current status.
    private boolean transitionStatus(int action) {
        // Example: status 3 with action 4 becomes 4 and returns true. Status 0 with action 4
        // breaks to the final return false and stays 0. Unknown actions also return false.
        switch (action) {
            case 0:
                if (this.linkMicStatus == 0) {
                    this.linkMicStatus = 1;
                    return true;
                }
                break;
            case 1:
                if (this.linkMicStatus == 0) {
                    this.linkMicStatus = 3;
                    return true;
                } else if (this.linkMicStatus == 1) {
                    this.linkMicStatus = 2;
                    return true;
                }
                break;
            // Actions 2, 3, 5, 6 and 7 all reset to 0 from any status, so ending or rejecting
            // never fails.
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
                this.linkMicStatus = 0;
                return true;
            case 4:
                if (this.linkMicStatus == 2 || this.linkMicStatus == 3) {
                    this.linkMicStatus = 4;
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    @Override
    public final void onMemberCommand(String uid, CommandTypeV2 commandTypeV2) {
        LogHelper.logLive("[mcs] LinkMicController-", "onMemberCommand uid=", uid, "; commandType=", commandTypeV2);
        // Only commands addressed to the current user are handled.
        if (NumberUtils.parseLong(uid, 0L) != AccountManager2.getInstance().getCurrentUid()) {
            return;
        }
        if (this.dataProvider.getActivity() == null) {
            LogHelper.logLive("[mcs] LinkMicController-", "onMemberCommand activity = null");
        } else {
            // The anchor's profile is fetched so its nick can be shown with the command. The
            // listener is wrapped with the current activity, so it is only requested while an
            // activity exists.
            ContactInterface.getInstance().fetchUserProfile(this.liveId, TrackerManager.wrap(new ApiEventListener() {
                @Override
                public final void onDataReceived(Object data) {
                    UserProfileObject userProfileObject = (UserProfileObject) data;
                    if (liveClient == null) {
                        LogHelper.logLive("[mcs] LinkMicController-", "onMemberCommand onDataReceived mClient = null");
                    } else if (userProfileObject != null && !TextUtils.isEmpty(userProfileObject.nick)) {
                        String nick = userProfileObject.nick;
                        switch (commandTypeV2) {
                            // Mute commands are applied at once with muteSelf(..., false) and then
                            // shown. Unmute commands only open a dialog, and muteSelf(..., true)
                            // runs when the user clicks it. The dialog reads liveClient at click
                            // time.
                            case COMMAND_MUTE:
                                liveClient.muteSelf(ILiveSession.MuteType.AUDIO, false);
                                view.onCommandMute(nick);
                                return;
                            case COMMAND_UNMUTE:
                                view.showUnMuteMicDialog(nick, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialogInterface, int which) {
                                        liveClient.muteSelf(ILiveSession.MuteType.AUDIO, true);
                                    }
                                });
                                return;
                            case COMMAND_MUTE_VIDEO:
                                liveClient.muteSelf(ILiveSession.MuteType.VIDEO, false);
                                view.onCommandMuteVideo(nick);
                                return;
                            case COMMAND_UNMUTE_VIDEO:
                                view.showUnMuteCameraDialog(nick, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialogInterface, int which) {
                                        liveClient.muteSelf(ILiveSession.MuteType.VIDEO, true);
                                    }
                                });
                                return;
                            default:
                                LogHelper.logLive("[mcs] LinkMicController-", "onMemberCommand unknown command: ", commandTypeV2.getCode());
                                return;
                        }
                    }
                }

                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onException(String code, String reason) {
                    LogHelper.logLive(StringUtils2.concat(new String[]{"onMemberCommand error=", code, ", reason=", reason}));
                }
            }, ApiEventListener.class, this.dataProvider.getActivity()));
        }
    }
}
