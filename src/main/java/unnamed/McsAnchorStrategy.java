/*
 * Runs the anchor side of a live stream by handing pushing, preview, camera, screencast and
 * link-mic work to one LinkMicClientImpl held in linkMicClient, and turning that client's events
 * into calls on an IAnchorLinkMicCallback. The constructor starts the client, and only when its
 * init reports done does it register the member, apply-list, error, stats, screencast and
 * audio-share listeners and a connectivity broadcast receiver. destroy() removes those same
 * listeners and then destroys the client. Because release() can null the callback at any time,
 * nearly every path checks it before use. Tracing goes to IHolmesWorker, mostly under the
 * "engine_flow" trace.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.idl.client.OnePunchLiveService;
import com.alibaba.android.dingtalk.live.idl.models.CheckScreenSharePermissionReqModel;
import com.alibaba.android.dingtalk.live.idl.models.CheckScreenSharePermissionRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalk.live.widget.LiveScreencastingView;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.IActionListener;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mcslive.error.ErrorListener;
import com.alibaba.android.mcslive.services.ScreencastService;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import owt.base.McsCode;
import owt.base.utils.LogData;
import owt.base.utils.SdkStats;
import owt.base.utils.SdkStatsList;

/**
 * Implements MemberListener so the init callback can register this instance; onMemberAdd,
 * onMemberRemove and onMemberStateChange then turn member changes into join, leave, invite and
 * reject calls on the callback.
 */
final class McsAnchorStrategy extends BaseAnchorStrategy implements ILiveSession.MemberListener {

    /**
     * Watches the link-mic apply list: full-list changes are forwarded as numeric uids, and each
     * newly added applicant is passed to the client's removeMember.
     */
    class ApplyListListener extends LiveInfo.EmptyApplyListChangeListener {
        /**
         * Null or empty lists still send an empty list so the receiver can clear its state.
         * Example: uids "12" and the current user's uid give [12], because the anchor's own entry
         * is dropped; parseLong is given 0 as its default.
         */
        public void onApplyListChange(List<ApplyMember> applyList) {
            super.onApplyListChange(applyList);
            if (CollectionUtils2.isEmpty(applyList)) {
                if (callback != null) {
                    callback.onReceiveApplyLinkMic(new ArrayList<Long>());
                }
                return;
            }
            // The current uid is turned into a String because ApplyMember.mUid is compared as
            // text.
            String selfId = String.valueOf(AccountManager2.getInstance().getCurrentUid());
            List<Long> uids = new ArrayList<>(applyList.size());
            for (ApplyMember m : applyList) {
                // Null entries are skipped, so the result may be shorter than applyList.
                if (m == null) {
                    continue;
                }
                String uid = m.mUid;
                if (!TextUtils.equals(uid, selfId)) {
                    uids.add(NumberUtils.parseLong(uid, 0L));
                }
            }
            LogHelper.logLive("[mcs] onReceive applyList: ", uids);
            if (callback != null) {
                callback.onReceiveApplyLinkMic(uids);
            }
        }

        /**
         * Only newly added applicants are seen here; each one's mUid is passed to
         * linkMicClient.removeMember.
         */
        public void onApplyMemberAdd(final List<ApplyMember> applyList) {
            super.onApplyMemberAdd(applyList);
            if (CollectionUtils2.isEmpty(applyList)) {
                return;
            }
            for (ApplyMember member : applyList) {
                linkMicClient.removeMember(member.mUid);
            }
        }
    }

    /**
     * Flattens each SdkStats into its LogData entries and reports every non-null entry as text
     * under "engine_flow". It also passes whether AnchorManager is live at that moment.
     */
    class SdkStatsListener implements ILiveSession.LiveSdkStatsListener {
        private final StatsReporter statsReporter;

        /**
         * Reads the outer linkMicClient, which is already set because this listener is only built
         * inside the init onDone callback.
         */
        SdkStatsListener() {
            statsReporter = new StatsReporter(linkMicClient);
        }

        public void onStats(SdkStatsList stats) {
            if (stats == null || stats.getStatsList() == null) {
                return;
            }
            for (SdkStats st : stats.getStatsList()) {
                if (st == null || st.getLogs() == null) {
                    continue;
                }
                for (LogData logData : st.getLogs()) {
                    if (logData != null) {
                        statsReporter.report(IHolmesWorker.Factory.getInstance(), "engine_flow", logData.toString(),
                            AnchorManager.getInstance().isLive);
                    }
                }
            }
        }
    }

    /**
     * linkMicClient and callback are assigned before init so onDone and the listeners can use
     * them. infoObject must be non-null, since it is dereferenced for logging and orientation. The
     * options fix bizType to 2, turn on multi link-mic, use the current uid as anchorId and take
     * the orientation from infoObject.
     */
    public McsAnchorStrategy(String gid, LiveInfoObject infoObject, IAnchorStrategy.IAnchorLinkMicCallback linkMicCallback) {
        LogHelper.logLive("[mcs] McsAnchorStrategy ", "McsAnchorStrategy: cid = ", gid, "; uuid = ", infoObject.liveUuid,
            "; isUniformLive=", infoObject.isUniformLive());
        linkMicClient = new LinkMicClientImpl();
        callback = linkMicCallback;
        applyListListener = new ApplyListListener();
        LiveOptions options = new LiveOptions();
        options.bizType = 2;
        options.enableMultiLinkMic = true;
        options.anchorId = String.valueOf(AccountManager2.getInstance().getCurrentUid());
        options.isLandscape = infoObject.isLandscape();
        // Every listener field is assigned only in onDone, so until init finishes they stay null
        // and no events reach this strategy.
        linkMicClient.init(options, new IActionListener() {
            @Override
            public void onDone() {
                linkMicClient.addMemberListener(McsAnchorStrategy.this);
                linkMicClient.addApplyMemberListener(applyListListener);
                // Two poor-network codes map to different callbacks: the bandwidth-estimation one
                // to onNetworkStateChanged(true), the other to onPoorNetwork. Every non-null code,
                // including these two, is also traced as an "error" event with its code and
                // message.
                linkMicClient.addErrorListener(errorListener = new ErrorListener() {
                    @Override
                    public void onError(CodePair codePair) {
                        if (codePair == null) {
                            return;
                        }
                        if (codePair.code == McsCode.kMcsBwePoorNetwork.getCode()) {
                            if (callback != null) {
                                LogHelper.logLive("LiveMcsAnchorStrategy: bwe poor network");
                                callback.onNetworkStateChanged(true);
                            }
                        }
                        if (codePair.code == McsCode.kMcsPoorNetwork.getCode()) {
                            if (callback != null) {
                                LogHelper.logLive("LiveMcsAnchorStrategy: poor network");
                                callback.onPoorNetwork();
                            }
                        }
                        IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
                        Map<String, String> ext = new HashMap<>();
                        ext.put("error_code", String.valueOf(codePair.code));
                        ext.put("error_msg", codePair.message);
                        worker.onEvent("engine_flow", "error", ext);
                    }

                });
                linkMicClient.addLiveSdkStatsListener(statsListener = new SdkStatsListener());
                // The null check keeps the receiver from being built and registered twice on this
                // instance.
                if (connectivityReceiver == null) {
                    connectivityReceiver = new BroadcastReceiver() {
                        // stoppedByNetwork records that this receiver stopped the push, so it
                        // restarts only pushes it stopped itself. currentNetType starts at
                        // Integer.MIN_VALUE so the first broadcast never counts as unchanged.
                        private boolean stoppedByNetwork;
                        private int currentNetType = Integer.MIN_VALUE;

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                                int type = DeviceUtils.getNetworkType();
                                // Repeated broadcasts with the same network type are ignored, so
                                // push is not stopped or restarted twice for one change.
                                if (type == currentNetType) {
                                    return;
                                }
                                currentNetType = type;
                                // Type -1 is treated as no network: push stops with code 3, the
                                // callback is told the network is bad, and the flag is set for the
                                // later restart.
                                if (currentNetType == -1) {
                                    LogHelper.logLive("LiveMcsAnchorStrategy: stopPush");
                                    AnchorManager.getInstance().stopPush(3, "break by no network");
                                    if (callback != null) {
                                        callback.onNetworkStateChanged(true);
                                    }
                                    this.stoppedByNetwork = true;
                                    return;
                                }

                                if (callback != null) {
                                    // Reported as bad only for type 0 whose name is "2g". Any
                                    // other connected type reports false, which clears an earlier
                                    // bad-network state.
                                    boolean is2g = type == 0 && TextUtils.equals("2g", ActivityUtils2.getNetworkTypeName(context));
                                    callback.onNetworkStateChanged(is2g);
                                }

                                // Push restarts with code 3 only after a stop made here. A stop
                                // caused elsewhere is not resumed by a network change.
                                if (this.stoppedByNetwork) {
                                    LogHelper.logLive("LiveMcsAnchorStrategy: startPush");
                                    this.stoppedByNetwork = false;
                                    AnchorManager.getInstance().startPush(3);
                                }
                            }
                        }
                    };
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    // The receiver is registered on the application context, and destroy()
                    // unregisters it from that same context.
                    AppContextHolder3.getInstance().getContext().registerReceiver(connectivityReceiver, filter);
                }

                // Each screencast start or stop re-runs previewSelf, so the preview swaps between
                // the camera and the screencasting view before the callback hears of the change.
                linkMicClient.addScreencastObserver(screencastObserver = new ScreencastService.ScreencastObserver() {
                    @Override
                    public void onScreencastChange(boolean started) {
                        previewSelf();
                        if (callback != null) {
                            callback.onScreencastChanged(started);
                        }

                    }
                });

                // The audio-share view uses 2 for on and 0 for off. State 1, set in
                // addScreencastingView while a start is pending, is replaced here once the client
                // reports the outcome.
                linkMicClient.addAudioShareObserver(audioShareObserver = new ScreencastService.AudioShareObserver() {
                    @Override
                    public void onAudioShareChange(boolean started) {
                        if (screencastView != null) {
                            screencastView.setAudioShareState(started ? 2 : 0);
                        }
                        if (started) {
                            ToastUtils.showToast(R.string.dt_live_sharing_device_audio_on);
                        } else {
                            ToastUtils.showToast(R.string.dt_live_sharing_device_audio_off);
                        }
                    }
                });
            }
        });
    }

    public void setAnchorCallback(IAnchorStrategy.IAnchorLinkMicCallback anchorLinkMicCallback) {
        callback = anchorLinkMicCallback;
    }

    /**
     * Audio focus is requested before pushing resumes. Type 1 is traced as "audio_resume" and any
     * other type as "become_active", and afterwards the callback receives live state 1.
     */
    public void startPush(int type) {
        LogHelper.logLive("[mcs] McsAnchorStrategy ", "startPush");
        AnchorManager.getInstance().requestAudioFocus();
        IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
        if (type == 1) {
            worker.onEvent("engine_flow", "audio_resume", null);
        } else {
            worker.onEvent("engine_flow", "become_active", null);
        }
        linkMicClient.startPush();
        notifyLiveState(1);

    }

    /**
     * error 1 is traced as "audio_interrupted" and any other code as "resign_active", with the
     * code and marker attached. After the client stops, the callback receives live state 2.
     */
    public void stopPush(int error, String marker) {
        LogHelper.logLive("[mcs] McsAnchorStrategy ", "stopPush");
        IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
        final HashMap<String, String> ext = new HashMap<>(2);
        ext.put("error_code", String.valueOf(error));
        ext.put("error_msg", marker);
        if (error == 1) {
            worker.onEvent("engine_flow", "audio_interrupted", ext);
        } else {
            worker.onEvent("engine_flow", "resign_active", ext);
        }
        linkMicClient.stopPush();
        notifyLiveState(2);
    }

    /**
     * The parent is also kept locally because addScreencastingView adds its own view to it during
     * screencasting.
     */
    public void setPreviewParent(RelativeLayout previewParentView) {
        previewParent = previewParentView;
        linkMicClient.setPreviewParent(previewParentView);
    }

    /**
     * During screencasting the camera preview is removed and a screencasting view is added
     * instead, in simple mode when AnchorManager reports the small view showing. Each such call
     * builds a new view and replaces screencastView.
     */
    public void previewSelf() {
        if (linkMicClient.isScreencasting()) {
            linkMicClient.removePreviewView();
            addScreencastingView(AnchorManager.getInstance().isSmallViewShowing());
            LogHelper.logLive("[mcs] McsAnchorStrategy ", "previewSelf ");
            return;
        }
        linkMicClient.previewSelf();
    }

    /**
     * Same screencasting switch as previewSelf. Otherwise the client previews the member item
     * view, with video or not as isVideo says.
     */
    public void previewMemberItemView(boolean isVideo) {
        if (linkMicClient.isScreencasting()) {
            linkMicClient.removePreviewView();
            addScreencastingView(AnchorManager.getInstance().isSmallViewShowing());
            LogHelper.logLive("[mcs] McsAnchorStrategy ", "previewMemberItemView screencasting");
            return;
        }
        linkMicClient.previewMemberItemView(isVideo);
    }

    public void stopPreviewMemberItemView() {
        linkMicClient.stopPreviewMemberItemView();
    }

    /**
     * The launch trace is sent before the client creates the uniform live. On success,
     * reportConnected runs before the caller hears; on failure, a non-null errorInfo is traced as
     * "error" and then forwarded. The callback parameter shadows the field here.
     */
    public void onUniformLiveCreate(LiveInfoObject liveInfo, DDCallback<Object> callback) {
        reportLaunch();
        linkMicClient.onUniformLiveCreate(liveInfo, new DDCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                reportConnected();
                if (callback != null) {
                    callback.onSuccess(o);
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                if (errorInfo != null) {
                    IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
                    Map<String, String> map = new HashMap<>();
                    map.put("error_code", String.valueOf(errorInfo.code));
                    map.put("error_msg", errorInfo.message);
                    worker.onEvent("engine_flow", "error", map);
                }

                if (callback != null) {
                    callback.onFail(errorInfo);
                }
            }
        });
    }

    /**
     * Sends the launch trace but passes the caller's callback straight to the client, so
     * reportConnected is not called on this path.
     */
    public void resumePushStream(String gid, String uuid, String source, final DDCallback<GetNewestConfInfoRspModel> callback) {
        AnchorManager.getInstance().requestAudioFocus();
        reportLaunch();
        linkMicClient.resumePushStream(gid, uuid, source, callback);
    }

    public void setCameraDefaultFacing(boolean front) {
        linkMicClient.setCameraDefaultFacing(front);
    }

    public boolean isCameraFront() {
        return linkMicClient.isCameraFront();
    }

    public boolean isCameraOpen() {
        return linkMicClient.isCameraOpen();
    }

    public void switchCamera() {
        linkMicClient.switchCamera();
    }

    public void toggleCamera(boolean open) {
        linkMicClient.toggleCamera(open);
    }

    public boolean isBeautyEnable() {
        return linkMicClient.isBeautyEnable();
    }

    public void setBeautyEnable(boolean enable) {
        linkMicClient.setBeautyEnable(enable);
    }

    public boolean isScreencasting() {
        return linkMicClient.isScreencasting();
    }

    /**
     * Always true, in line with the enableMultiLinkMic option set in the constructor.
     */
    public boolean isEnableMultiLinkMic() {
        return true;
    }

    /**
     * While screencasting, this only offers the stop dialog. Otherwise it shows a loading dialog
     * and asks the server whether screen sharing is allowed; every outcome dismisses that dialog
     * before doing anything else.
     */
    public void handleScreencast(final Activity activity) {
        if (isScreencasting()) {
            ScreencastHelper.showLinkMicStopDialog(activity, linkMicClient);
            return;
        }
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).showLoadingDialog();
        }
        CheckScreenSharePermissionReqModel request = new CheckScreenSharePermissionReqModel();
        request.conferenceId = linkMicClient.getConfId();
        request.uuid = linkMicClient.getUuid();
        // One callback handles both outcomes. onException shows the server's message as a toast,
        // and onSuccess runs the checks that lead to a start dialog.
        Callback<CheckScreenSharePermissionRspModel> callback = new Callback() {
            @Override
            public void onException(String s, String s1) {
                LogHelper.logLive("[mcs] McsAnchorStrategy ", "checkScreenSharePermission failed s=", s, "; s1=", s1);
                if (activity instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity) activity).dismissLoadingDialog();
                }
                ToastUtils.showToast(s1, null, 0);
            }

            @Override
            public void onSuccess(Object o) {
                if (activity instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity) activity).dismissLoadingDialog();
                }
                ILinkMicClientInterface client = linkMicClient;
                ScreencastHelper.StartDialogCallback startCallback = new ScreencastHelper.StartDialogCallback(activity);
                // If the activity is gone, nothing is shown. Otherwise an API level below 21, a
                // null client or someone else already screencasting each stop the normal confirm
                // dialog, and the last of these shows the interrupt dialog instead.
                if (ActivityUtils2.isActivityAlive(activity)) {
                    // Screen capture needs API level 21
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        ScreencastHelper.showNotSupported(activity);
                        return;
                    }
                    if (client == null) {
                        LogHelper.logLive("ScreencastHelper-showStartDialog: client null");
                        return;
                    }
                    if (client.isAnyoneElseScreencasting()) {
                        ScreencastHelper.showInterruptDialog(activity, startCallback);
                        return;
                    }
                    ScreencastHelper.showConfirmDialog(activity, startCallback);
                }
            }

            @Override
            public void onProgress(Object o, int i) {

            }
        };
        // The RPC is sent only when both the conference id and uuid are non-empty, with its result
        // moved to the UI thread. Otherwise onException runs at once on the caller's thread with
        // "invalid params".
        if (!TextUtils.isEmpty(request.conferenceId) && !TextUtils.isEmpty(request.uuid)) {
            callback = LiveRpcUtils.wrapCallbackOnUi(callback);
            OnePunchLiveService service = ServiceLocator3.get(OnePunchLiveService.class);
            service.checkScreenSharePermission(request, new LiveRpcUtils.ScreenSharePermissionCallback(callback));
        } else {
            LogHelper.logLive("rpc checkScreenSharePermission, req invalid");
            callback.onException("0", "invalid params");
        }

    }

    /**
     * The result is only recorded as event state "0" or "1"; the UI learns of the change through
     * screencastObserver.
     */
    public void startScreencast(Activity activity, Intent data) {
        linkMicClient.startScreencast(activity, data, new DDCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                LiveEventStateStatistician.commitEventState2("scene_live_screencast_v2", "0");
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                LiveEventStateStatistician.commitEventState2("scene_live_screencast_v2", "1");
            }
        });
    }

    public void startLinkLiveWithPeer(String peerId) {
        linkMicClient.startLinkMicWithPeer(peerId);
    }

    /**
     * Cancelling is handled exactly like ending, through the same client call and callbacks.
     */
    public void cancelLinkLiveWitchPeer(String peerId) {
        endLinkLiveWithPeer(peerId);
    }

    /**
     * Failure reaches the callback on whatever thread the client calls back on, while success is
     * posted to the UI thread. The callback field is read when run, so a release() in between
     * silences both.
     */
    public void endLinkLiveWithPeer(final String peerId) {
        linkMicClient.endLinkMicWithPeer(peerId, new Callback() {
            @Override
            public void onException(String s, String s1) {
                LogHelper.logLive("[mcs] McsAnchorStrategy ", "endLinkMicWithPeer failed, error=", s, "reason=", s1);
                if (callback != null) {
                    callback.onLeaveConfFailed(peerId);
                }
            }

            @Override
            public void onSuccess(Object o) {
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.logLive("[mcs] McsAnchorStrategy ", "endLinkMicWithPeer success, peerId=", peerId);
                        if (callback != null) {
                            callback.onLeaveConfSuccess(peerId, true);
                        }
                    }
                });
            }

            @Override
            public void onProgress(Object o, int i) {

            }
        });

    }

    public String getUnSupportNotice(String uid) {
        return linkMicClient.getUnSupportNotice(uid);
    }

    public boolean supportLinkMic() {
        return true;
    }

    public boolean supportScreencast() {
        return true;
    }

    public LiveMember.AttendState getLinkMicStatus(String uid) {
        return linkMicClient.getLinkMicStatus(uid);
    }

    public void removeApplyMember(String uid) {
        linkMicClient.removeApplyMember(uid);
    }

    public void removeMember(String uid) {
        linkMicClient.removeMember(uid);
    }

    public List<Long> getLinkMicUserIdsExcludeSelf() {
        return linkMicClient.getLinkMicUserIdsExcludeSelf();
    }

    @Override
    public LiveMember getFirstInLinkMicUser() {
        return linkMicClient.getFirstInLinkMicUser();
    }

    public LiveMember getFirstInvitingUser() {
        return linkMicClient.getFirstInvitingUser();
    }

    @Override
    public boolean hasUserInLinkOrInviting() {
        return linkMicClient.hasUserInLinkOrInviting();
    }

    public boolean hasLinkMicUser() {
        return linkMicClient.hasLinkMicUser();
    }

    public List<LiveMember> getMembers() {
        return linkMicClient.getMembers();
    }

    public List<LiveMember> getMembers(Filter<LiveMember> filter) {
        return linkMicClient.getMembers(filter);
    }

    public List<ApplyMember> getApplyMembers() {
        return linkMicClient.getApplyMembers();
    }

    public ILinkMicClientInterface getLinkMicClientInterface() {
        return linkMicClient;
    }

    @Deprecated
    public void setOnLiveMemberRenderViewChangedListener(IAnchorStrategy.OnLiveMemberRenderViewChangedListener listener) {

    }

    /**
     * Only Active counts as on; Inviting or any other state returns false.
     */
    public boolean isLinkMicOn(String uid) {
        return linkMicClient.getLinkMicStatus(uid) == LiveMember.AttendState.Active;
    }

    /**
     * Only the callback is cleared; the listeners and the receiver stay registered until
     * destroy().
     */
    public void release() {
        callback = null;
    }

    /**
     * Removes each listener registered in the init callback before destroying the client, then
     * unregisters the receiver and sends the "stopped" trace. Any exception from
     * unregisterReceiver, for example when it was never registered, is ignored.
     */
    public void destroy() {
        linkMicClient.removeMemberListener(this);
        linkMicClient.removeApplyMemberListener(applyListListener);
        linkMicClient.removeErrorListener(errorListener);
        linkMicClient.removeLiveSdkStatsListener(statsListener);
        linkMicClient.removeScreencastObserver(screencastObserver);
        linkMicClient.removeAudioShareObserver(audioShareObserver);
        linkMicClient.destroy();
        if (connectivityReceiver != null) {
            try {
                AppContextHolder3.getInstance().getContext().unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
            }
        }

        IHolmesWorker.Factory
            .getInstance()
            .onEvent("engine_flow", "stopped", null);
    }

    /**
     * A member counts as joined only when Active and publishing anything but NotPublish, and an
     * Inviting member goes to onMemberInviting. Unlike onMemberStateChange, the self member is not
     * filtered out here.
     */
    public void onMemberAdd(LiveMember liveMember) {
        if (liveMember == null || TextUtils.isEmpty(liveMember.getUid())) {
            LogHelper.logLive("[mcs] liveMember empty");
            return;
        }
        if (liveMember.getAttendState() == LiveMember.AttendState.Active && liveMember.getPublishState() != LiveMember.PublishState.NotPublish) {
            notifyMemberJoin(liveMember);
        }
        if (callback != null && liveMember.getAttendState() == LiveMember.AttendState.Inviting) {
            callback.onMemberInviting(liveMember);
        }
    }

    /**
     * Every removed member except one whose invite failed is reported as leaving, and the kicked
     * flag is true only for Kicked.
     */
    public void onMemberRemove(LiveMember liveMember) {
        if (liveMember == null || TextUtils.isEmpty(liveMember.getUid())) {
            LogHelper.logLive("[mcs] liveMember empty");
            return;
        }
        if (callback == null) {
            LogHelper.logLive("[mcs] onMemberRemove callback = null");
            return;
        }
        LogHelper.logLive("[mcs] McsAnchorStrategy ", "onMemberRemove state = ", liveMember.getAttendState());
        if (liveMember.getAttendState() != LiveMember.AttendState.InviteFailed) {
            callback.onLeaveConfSuccess(liveMember.getUid(), liveMember.getAttendState() == LiveMember.AttendState.Kicked);
        }
    }

    /**
     * Changes to the self member are ignored. Attend changes to Inviting, Leaved or InviteFailed
     * map to invite, leave and reject; other attend states do nothing in the switch.
     */
    public void onMemberStateChange(LiveMember.StateChangeEvent change) {
        if (change == null) {
            return;
        }
        LiveMember liveMember = change.member;
        if (liveMember == null || liveMember.isSelf()) {
            return;
        }

        if (change.type == LiveMember.StateType.Attend) {
            switch (liveMember.getAttendState()) {
                case Inviting:
                    if (callback != null) {
                        callback.onMemberInviting(liveMember);
                    }
                    break;
                case Leaved:
                    if (callback != null) {
                        callback.onLeaveConfSuccess(liveMember.getUid(), false);
                    }
                    break;
                case InviteFailed:
                    if (callback != null) {
                        callback.onRejectJoinConf(liveMember.getUid());
                    }
                    break;
            }
        }

        // Join is checked after both attend and publish changes. Example: an Active member whose
        // publish state changes to anything but NotPublish gets onJoinConf, and a later publish
        // change can send it again.
        if (change.type == LiveMember.StateType.Attend || change.type == LiveMember.StateType.Publish) {
            if (liveMember.getAttendState() == LiveMember.AttendState.Active && liveMember.getPublishState() != LiveMember.PublishState.NotPublish) {
                notifyMemberJoin(liveMember);
            }
        }
    }

    /**
     * Join is dropped, with a log line, when there is no callback or its current activity is no
     * longer alive.
     */
    private void notifyMemberJoin(LiveMember liveMember) {
        if (callback == null) {
            LogHelper.logLive("[mcs] onMemberActive callback = null");
            return;
        }
        if (!ActivityUtils2.isActivityAlive(callback.getCurrentActivity())) {
            LogHelper.logLive("[mcs] addMember inAct");
            return;
        }
        callback.onJoinConf(liveMember);
    }

    /**
     * Does nothing without a preview parent. The view starts with the client's current audio-share
     * state as 2 or 0, and its buttons drive audio sharing and the stop dialog.
     */
    private void addScreencastingView(boolean simpleMode) {
        if (previewParent != null) {
            screencastView = new LiveScreencastingView(previewParent.getContext());
            screencastView.setSimpleMode(simpleMode);
            screencastView.setAudioShareState(linkMicClient.isAudioSharing() ? 2 : 0);
            screencastView.setItemViewListener(new LiveScreencastingView.IViewListener() {
                @Override
                public void onToggleAudioShareClick() {
                    // Stopping relies on the observer to update the view. Starting first shows
                    // state 1 and puts 0 back only on failure, since success is shown by the
                    // observer's 2.
                    if (linkMicClient.isAudioSharing()) {
                        linkMicClient.stopAudioShare();
                    } else {
                        screencastView.setAudioShareState(1);
                        linkMicClient.startAudioShare(new DDCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                LiveEventStateStatistician.commitEventState2("scene_live_audio_share", "0");
                            }

                            @Override
                            public void onFail(ErrorInfo error) {
                                LiveEventStateStatistician.commitEventState2("scene_live_audio_share", "1");
                                screencastView.setAudioShareState(0);
                            }
                        });
                    }
                }

                // The activity comes from the callback, or from the top activity after release().
                // When that activity is not alive, screencasting stops at once without a confirm
                // dialog.
                @Override
                public void onStopShareClick() {
                    Activity activity = null;
                    if (callback != null) {
                        activity = callback.getCurrentActivity();
                    } else {
                        activity = DeviceUtils.getTopActivity();
                    }
                    if (!ActivityUtils2.isActivityAlive(activity)) {
                        LogHelper.logLive("[mcs] McsAnchorStrategy ", "addScreencastingView: stop screencast without dialog");
                        linkMicClient.stopScreencast();
                        return;
                    }
                    ScreencastHelper.showLinkMicStopDialog(activity, linkMicClient);
                }

            });
            // Added at full parent size, so it covers the area where the camera preview was
            // removed.
            previewParent.addView(screencastView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Launch event
     */
    private void reportLaunch() {
        // Without a session, neither the launch trace nor the engine tags are sent.
        if (linkMicClient.getSession() == null) {
            return;
        }
        IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
        // Writes engine=mcs into the begin-extra map of each of these three traces; a trace with
        // no map is skipped.
        String[] event = {"main_flow", "live_flow", "engine_flow"};
        Map<String, String> extra = new HashMap<>();
        extra.put("engine", "mcs");

        for (String s : event) {
            Map<String, String> map = worker.getTraceBeginExtraParams(s);
            if (map != null) {
                map.putAll(extra);
            }
        }

        // "launch" is sent only after the three maps have been tagged.
        worker.onEvent("engine_flow", "launch", null);
    }

    /**
     * Update live state.
     */
    private void notifyLiveState(int state) {
        // startPush sends 1 and stopPush sends 2; nothing happens after release().
        if (callback != null) {
            callback.updateLiveState(state);
        }
    }

    /**
     * Static because it uses only singletons. It runs after a successful uniform-live create,
     * resumes the live time count and requests audio focus again.
     */
    static void reportConnected() {
        IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
        worker.onEvent("engine_flow", "connected", null);
        AnchorManager.getInstance().resumeTimeCount();
        AnchorManager.getInstance().requestAudioFocus();
    }

    /**
     * Set once in the constructor and shared by every method and listener; the outer class is the
     * only owner that destroys it.
     */
    final ILinkMicClientInterface linkMicClient;
    /**
     * Package-private and nullable, since release() clears it; every use checks for null first.
     */
    IAnchorStrategy.IAnchorLinkMicCallback callback;
    private RelativeLayout previewParent;
    /**
     * Replaced on each addScreencastingView and read by the audio-share observer, which checks it
     * for null.
     */
    LiveScreencastingView screencastView;
    private final LiveInfo.ApplyListChangeListener applyListListener;
    /**
     * This and the other listener fields are null until init completes, and destroy() passes them
     * to the client's remove calls as they are.
     */
    private ErrorListener errorListener;
    private ILiveSession.LiveSdkStatsListener statsListener;
    private ScreencastService.ScreencastObserver screencastObserver;
    private ScreencastService.AudioShareObserver audioShareObserver;
    /**
     * Built lazily inside the init callback, registered on the application context and
     * unregistered in destroy().
     */
    private BroadcastReceiver connectivityReceiver;
}
