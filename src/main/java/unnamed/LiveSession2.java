/*
 * Runs one live-streaming session by tying together a media SDK client, an RPC client and the
 * shared LiveInfo state, which holds ids, token, members, apply list and layout. Joining runs as a
 * chain of callbacks. joinInternal sets Joining, then, unless the SDK is already connected, gets a
 * conference token (cached or by RPC), connects the SDK and publishes the camera, and finally
 * joinConf calls the join RPC, loads members and layout, sets Running and applies audio settings.
 * Leaving sends a leaveConf RPC, then destroy runs the teardown on the main handler. SDK stream
 * and participant events and member-list changes all funnel into syncPublishState, which
 * recomputes a member's publish state on the main thread. Async callbacks re-check the Ended state
 * because destroy can run while a request is still pending.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.live.rpc.models.GetConfTokenReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetConfTokenRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfInfoModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.commands.CommandTypeV2;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mcslive.rpc.IRpc;
import com.alibaba.android.mcslive.services.PublishService;
import com.alibaba.android.mcslive.services.ScreencastService;
import com.alibaba.android.mcslive.services.SubscribeService;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.session.MediaControl;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.mozi.McsConfig;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import owt.base.MediaConstraints;

/**
 * The session registers itself in the constructor as the member listener of liveInfo.members, as a
 * screencast observer and as an observer of sdkClient, so it receives the callbacks below from all
 * three sources.
 */
public final class LiveSession2 extends BaseLiveSession
        implements ILiveSession.MemberListener, ScreencastService.ScreencastObserver,
        McsClientInterface.McsClientObserver {
    /**
     * Shared session state. It is also handed to PushEventHandler2, so push events and this class
     * read and write the same ids, members and layout.
     */
    final LiveInfo liveInfo;
    /**
     * Set to true only when the teardown inside destroy gets through without an exception;
     * startPush and stopPush return early once it is set.
     */
    private boolean destroyed;
    private final StatsForwardingClient sdkClient;
    private final LiveAudioController statsMonitor;
    /**
     * Records the camera and mic state the local user chose. It is written only for
     * StateCause.Self, and applySelfState replays it after a non-host joins.
     */
    private final ConfPreset confPreset = new ConfPreset();
    private final IRpc rpcClient;
    private final MuteController muteController;
    private final ApiFactory apiFactory;
    private final MediaControl cameraController;
    /**
     * Bound at the end of the constructor and unbound as the last step of destroy.
     */
    private final PushEventHandler2 listeners;
    /**
     * Listeners that receive member commands; addMemberCommandListener keeps nulls and duplicates
     * out of this list.
     */
    private final List<ILiveSession.MemberCommandListener> memberCommandListeners = new ArrayList<>();

    /**
     * Construction order matters: sdkClient must exist before MediaControlImpl,
     * StatsForwardingClient and ApiFactory use it, and rpcClient before MuteController and
     * ApiFactory. apiFactory.init has to run before the last line, because getScreencastService
     * looks the service up through apiFactory.
     */
    LiveSession2(Context context, ClientOptions clientOptions, LiveOptions liveOptions) {
        liveInfo = new LiveInfo(liveOptions);

        sdkClient = new StatsForwardingClient(context, clientOptions);
        sdkClient.addObserver(this);

        statsMonitor = new LiveAudioController();
        // Started immediately; setLiveState calls onRunning on it when the state becomes Running,
        // and destroy stops it.
        statsMonitor.start();

        cameraController = new MediaControlImpl(sdkClient);
        rpcClient = new LiveRpcImpl(this);
        muteController = new MuteController(this, rpcClient);

        apiFactory = new ApiFactory(this, sdkClient, rpcClient);
        apiFactory.init();

        listeners = new PushEventHandler2(liveInfo, this);
        listeners.bindListeners();

        liveInfo.members.addMemberListener(this);

        getScreencastService().addScreencastObserver(this);
    }

    @Override
    public final void onUniformLiveCreate(LiveInfoObject data, DDCallback callback) {
        super.onUniformLiveCreate(data, callback);

        McsLog.log("[mcs] LiveSession ", "onUniformLiveCreate");

        liveInfo.uniformLive = true;
        // The self member's session id is the SDK's own participant id, which getSessionId
        // returns.
        getSelf().setSessionId(getSessionId());

        // A null data object ends the session with reason 1 before the failure is reported. leave
        // still sends leaveConf with whatever ids liveInfo held before this call.
        if (data == null) {
            leave(1);

            CallbackUtils3.notifyFailure(callback, ErrorInfo.create("LiveInfoObject is null"));
            return;
        }

        liveInfo.setLiveIds(data.cid, data.liveUuid);
        liveInfo.confId = data.conferenceId;
        liveInfo.audioConfig = data.mcsConfig;
        liveInfo.confToken = data.token;
        // Covers a leave or destroy that happened while the live was being created: the ids are
        // stored, but no join is started.
        if (getState() == ILiveSession.LiveState.Ended) {
            LiveEngine.traceLog("[mcs] LiveSession ", "createLive ended: ", liveInfo);

            CallbackUtils3.notifyFailure(callback, ErrorInfo.create("create live canceled"));
            return;
        }

        LiveEngine.traceLog("[mcs] LiveSession ", "create live success ", liveInfo);

        joinInternal(new DDCallback<Object>() {
            @Override
            public void onSuccess(Object resp) {
                CallbackUtils3.notifySuccess(callback, data);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                CallbackUtils3.notifyFailure(callback, errorInfo);
            }
        });
    }

    @Override
    public final void setLiveState(ILiveSession.LiveState state) {
        super.setLiveState(state);

        if (state == ILiveSession.LiveState.Running) {
            statsMonitor.onRunning();
            sdkClient.ready();
        }
    }

    @Override
    public void startPush() {
        LiveEngine.traceLog("[mcs] LiveSession ", "startPush ");
        if (destroyed) {
            LiveEngine.traceLog("[mcs] LiveSession ", "startPush failed session destroyed");
            return;
        }

        publish(new DDCallback() {
            @Override
            public void onSuccess(Object s) {
                LiveEngine.traceLog("[mcs] LiveSession ", "startPush success ");
                joinConf(null);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                LiveEngine.traceLog("[mcs] LiveSession ", "startPush onFail ", ErrorInfo.describe(errorInfo));
            }
        });
    }


    @Override
    public void stopPush() {
        LiveEngine.traceLog("[mcs] LiveSession ", "stopPush ");
        if (destroyed) {
            LiveEngine.traceLog("[mcs] LiveSession ", "stopPush failed sesion destroyed");
            return;
        }

        getPublishService().stopPublish("camera");
    }

    @Override
    public void join(JoinParams params, DDCallback callback) {
        liveInfo.setLiveIds(params.cid, params.uuid);
        liveInfo.confId = params.confId;
        liveInfo.confToken = null;
        liveInfo.audioConfig = null;

        LiveEngine.traceLog("[mcs] LiveSession ", "join ", liveInfo);

        joinInternal(callback);
    }

    @Override
    public void reject(RejectReason reason) {
        IRpc.ConfParams params = new IRpc.ConfParams(getCid(), getLiveId(), getConfId());
        rpcClient.joinConfFail(params, reason.code, null);
    }

    @Override
    public final void leave() {
        leave(0);
    }

    @Override
    public void leave(int reason) {
        if (getState() == ILiveSession.LiveState.Ended) {
            LiveEngine.traceLog("[mcs] LiveSession ", "leave already ended");
            return;
        }

        IRpc.ConfParams params = new IRpc.ConfParams(liveInfo.cid, liveInfo.liveUuid, liveInfo.confId);
        rpcClient.leaveConf(params, getSessionId(), null);

        destroy(reason);
    }

    @Override
    public void terminate() {
        if (getState() == ILiveSession.LiveState.Ended) {
            return;
        }

        destroy(0);
    }

    @Override
    public void destroy(final int reason) {
        MainHandler5.post(new Runnable() {
            @Override
            public void run() {
                if (getState() == ILiveSession.LiveState.Ended) {
                    LiveEngine.traceLog("[mcs] LiveSession ", "destroy already ended");
                    return;
                }
                LiveEngine.traceLog("[mcs] LiveSession ", "destroy uuid=", liveInfo.liveUuid, "; code=", reason);

                // State becomes Ended before the SDK is disconnected, so pending callbacks that
                // call isSessionEnded fail fast instead of moving the join forward.
                statsMonitor.destroy();
                setLiveState(ILiveSession.LiveState.Ended);
                try {
                    getScreencastService().removeScreencastObserver(LiveSession2.this);
                    sdkClient.disconnect();
                    apiFactory.release();
                    destroyed = true;
                    LiveEngine.traceLog("[mcs] LiveSession ", "destroy done");
                } catch (Throwable t) {
                    t.printStackTrace();
                    LiveEngine.traceLog("[mcs] LiveSession ", "destroy failed: ", Log.getStackTraceString(t));
                }

                // Kept outside the try so push listeners are unbound even when a teardown step
                // throws.
                listeners.unbindListeners();
            }
        });
    }

    @Override
    public void setLiveInfo(String cid, String liveId, String confId, boolean isUniformLive) {
        liveInfo.setLiveIds(cid, liveId);
        liveInfo.confId = confId;
        liveInfo.uniformLive = isUniformLive;
    }

    @Override
    public final void toggleCameraWithoutMute(boolean isOpen, LiveMember.StateCause cause) {
        if (LiveEngine.featureProvider != null) {
            LiveEngine.featureProvider.methodNeverReach("LiveSession-toggleCameraWithoutMute");
        }
        LiveEngine.traceLog("[mcs] LiveSession ", "toggleCameraWithoutMute isOpen: ", isOpen,
                "; cause: ", cause == null ? null : cause.name());

        if (cause == LiveMember.StateCause.Self) {
            if(confPreset.isCameraOpen() != isOpen) {
                confPreset.setCameraOpen(isOpen);
            }
        }
        cameraController.toggleCamera(isOpen);
        getSelf().setCameraOpen(isOpen, cause);
    }

    @Override
    public final void toggleCamera(boolean isOpen) {
        toggleCamera(isOpen, LiveMember.StateCause.Unknown);
    }

    @Override
    public final void toggleCamera(boolean isOpen, LiveMember.StateCause cause) {
        // Only a user-initiated change updates the preset, so changes made by the server or for
        // local sync do not overwrite the user's choice.
        if (cause == LiveMember.StateCause.Self) {
            if(confPreset.isCameraOpen() != isOpen) {
                confPreset.setCameraOpen(isOpen);
            }
        }
        cameraController.toggleCamera(isOpen);
        getSelf().setCameraOpen(isOpen, cause);

        // Device and member state have already been updated; a LocalOnly change stops here and
        // leaves the publication as it is.
        if (!isNotLocalOnly(cause)) {
            return;
        }

        // Example: isOpen=false with cause Self sets the preset camera to closed, turns the camera
        // off, marks self closed and, if "camera" is publishing, mutes its VIDEO track
        // (mute=true).
        if (getPublishService().isPublishing("camera")) {
            LiveEngine.traceLog("[mcs] LiveSession ", "toggleCamera mute open=", isOpen);
            getPublishService().mute("camera", MediaConstraints.TrackKind.VIDEO, !isOpen,
                    null);
        }
    }

    /**
     * LocalOnly means the change should touch only the device and the member state, not the
     * published tracks; applySelfState uses it for exactly that.
     */
    private static boolean isNotLocalOnly(LiveMember.StateCause cause) {
        return cause != LiveMember.StateCause.LocalOnly;
    }

    @Override
    public void toggleMic(boolean isOpen) {
        toggleMic(isOpen, LiveMember.StateCause.Unknown);
    }

    @Override
    public void toggleMic(boolean isOpen, LiveMember.StateCause cause) {
        // The device, preset and member are touched only when the requested state differs from the
        // mic's current state, but the publication step below runs either way.
        if (isOpen != isMicOpen()) {
            LiveEngine.traceLog("[mcs] LiveSession ", "toggleMic cause=", cause);
            if (cause == LiveMember.StateCause.Self) {
                confPreset.setMicOpen(isOpen);
            }
            cameraController.toggleMic(isOpen);
            getSelf().setMicOpen(isOpen);
        }

        // Closing the mic while audio sharing is active returns before the camera publication's
        // audio track would be muted.
        if (getScreencastService().isAudioSharing() && !isOpen) {
            LiveEngine.traceLog("[mcs] LiveSession ", "toggleMic isSupportAudioShare, publish screencast,"
                    + " not SignalingMute");
            return;
        }

        if (!isNotLocalOnly(cause)) {
            return;
        }

        if (getPublishService().isPublishing("camera")) {
            LiveEngine.traceLog("[mcs] LiveSession ", "toggleMic toggleMic mute open=", isOpen);
            getPublishService().mute("camera", MediaConstraints.TrackKind.AUDIO, !isOpen,
                    null);
        }

    }

    @Override
    public void setCameraDefaultFacing(boolean isFront){
        cameraController.setCameraDefaultFacing(isFront);
    }

    @Override
    public void switchCamera() {
        // Flips the current facing: a front camera switches to the back one and the other way
        // round.
        switchCamera(!cameraController.isFacingFront());
    }

    @Override
    public void switchCamera(final boolean isFront) {
        LiveEngine.traceLog("[mcs] LiveSession ", "switchCamera ", isFront);
        // The result of the switch is only logged; callers get no notification.
        cameraController.switchCamera(isFront, new DDCallback() {
            @Override
            public void onSuccess(Object s) {
                LiveEngine.traceLog("[mcs] LiveSession ", "switch camera success ", isFront);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                LiveEngine.traceLog("[mcs] LiveSession ", "switch camera failed ", ErrorInfo.describe(errorInfo));
            }
        });
    }

    @Override
    public boolean isCameraOpen() {
        return cameraController.isCameraOpen();
    }

    @Override
    public boolean isCameraFront() {
        return cameraController.isFacingFront();
    }

    @Override
    public boolean isMicOpen() {
        return cameraController.isMicOpen();
    }

    @Override
    public void muteSelf(ILiveSession.MuteType muteType, boolean isMute) {
        MuteController.ConferenceRef ref = new MuteController.ConferenceRef(getConfId(), getCid(), getLiveId());
        muteController.toggleMute(ref, muteType, isMute);
    }

    @Override
    public void muteSelfPassive(boolean isMute) {
        muteController.toggleMic(isMute);
    }

    @Override
    public void muteFans(CommandTypeV2 commandType, List<Long> receiverList) {
        MuteController controller = muteController;
        MuteController.ConferenceRef ref = new MuteController.ConferenceRef(getConfId(), getCid(), getLiveId());
        // A null command type, a null or empty receiver list, or a controller with no rpc makes
        // this return with only a log line; the reference built above is then unused.
        if (commandType == null || receiverList == null || receiverList.isEmpty() || controller.rpc == null) {
            DDLog.info("MuteController", "[mcs] commandType = ", commandType,", receiveList = ",receiverList);
            return;
        }

        controller.commandMembers(ref, commandType.getCode(), receiverList);
    }

    @Override
    public void setBeautyEnable(boolean on) {
        cameraController.setBeautifyEnabled(on);
    }

    @Override
    public boolean isBeautyEnable() {
        return cameraController.isBeautifyEnabled();
    }

    @Override
    public void startScreencast(ScreenCaster.ScreenCastParams params, final DDCallback callback) {
        getScreencastService().startScreenCast(params, new DDCallback() {
            @Override
            public void onSuccess(Object o) {
                LiveEngine.traceLog("[mcs] LiveSession ", "startScreencast-onSuccess ");
                CallbackUtils3.notifySuccess(callback, true);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                LiveEngine.traceLog("[mcs] LiveSession ", "startScreencast-onFail: ", ErrorInfo.describe(errorInfo));
                CallbackUtils3.notifyFailure(callback, errorInfo);
            }
        });
    }

    @Override
    public void startAudioShare(DDCallback<Object> callback) {
        getScreencastService().startAudioShare(callback);
    }

    @Override
    public void stopAudioShare() {
        getScreencastService().stopAudioShare();
    }

    @Override
    public List<LiveMember> getMembers() {
        return liveInfo.members.getMembers(null);
    }

    @Override
    public LiveMember getSelf() {
        return liveInfo.members.getSelf();
    }

    @Override
    public LiveMember getMember(String uid) {
        return liveInfo.members.getMemberByUid(uid);
    }

    @Override
    public LiveMember getMember(Filter<LiveMember> filter) {
        return liveInfo.members.getFirstMatchedMember(filter);
    }

    @Override
    public List<ApplyMember> getApplyMemberList() {
        return new ArrayList<>(liveInfo.applyMembers);
    }

    @Override
    public void removeApplyMember(String uid) {
        liveInfo.removeApplyMember(uid);
    }

    @Override
    public void removeMember(String uid) {
        LiveMember member = liveInfo.members.getMemberByUid(uid);
        if (member != null && member.getAttendState() == LiveMember.AttendState.InviteFailed) {
            liveInfo.members.removeMember(member);
        }
    }

    @Override
    public List<LiveMember> getMemberList(Filter<LiveMember> filter) {
        return liveInfo.members.getMembers(filter);
    }

    @Override
    public String getLiveId() {
        return liveInfo.liveUuid;
    }

    @Override
    public String getCid() {
        return liveInfo.cid;
    }

    @Override
    public String getMcsConfig() {
        return liveInfo.audioConfig;
    }

    @Override
    public String getConfId() {
        return liveInfo.confId;
    }

    @Override
    public boolean isUniformLive() {
        return liveInfo.uniformLive;
    }

    @Override
    public boolean isMultiLink() {
        return true;
    }

    @Override
    public void addMemberListener(ILiveSession.MemberListener listener) {
        liveInfo.members.addMemberListener(listener);
    }

    @Override
    public void removeMemberListener(ILiveSession.MemberListener listener) {
        liveInfo.members.removeMemberListener(listener);
    }

    @Override
    public void addApplyMemberListener(LiveInfo.ApplyListChangeListener listener) {
        LiveEngine.reportMethodNeverReach("LiveInfo-addApplyMemberListener");
        if (listener != null && !liveInfo.applyListListeners.contains(listener)) {
            liveInfo.applyListListeners.add(listener);
        }
    }

    @Override
    public void removeApplyMemberListener(LiveInfo.ApplyListChangeListener listener) {
        LiveEngine.reportMethodNeverReach("LiveInfo-removeApplyMemberListener");
        if (listener != null) {
            liveInfo.applyListListeners.remove(listener);
        }
    }

    @Override
    public void addMemberCommandListener(ILiveSession.MemberCommandListener listener) {
        if (listener == null) {
            return;
        }

        if (!memberCommandListeners.contains(listener)) {
            memberCommandListeners.add(listener);
        }
    }

    @Override
    public void removeMemberCommandListener(ILiveSession.MemberCommandListener listener) {
        if (listener == null) {
            return;
        }

        memberCommandListeners.remove(listener);
    }

    @Override
    public void addLayoutChangeListener(LiveInfo.LayoutChangeListener listener) {
        LiveEngine.reportMethodNeverReach("LiveInfo-addLayoutChangeListener");
        if (listener != null && !liveInfo.layoutChangeListeners.contains(listener)) {
            liveInfo.layoutChangeListeners.add(listener);
        }
    }

    @Override
    public void removeLayoutChangeListener(LiveInfo.LayoutChangeListener listener) {
        LiveEngine.reportMethodNeverReach("LiveInfo-removeLayoutChangeListener");
        if (listener != null) {
            liveInfo.layoutChangeListeners.remove(listener);
        }
    }

    @Override
    public void addMemberSortListener(ILiveSession.MemberSortListener listener) {
        liveInfo.members.addMemberSortListener(listener);
    }

    @Override
    public void removeMemberSortListener(ILiveSession.MemberSortListener listener) {
        liveInfo.members.removeMemberSortListener(listener);
    }

    @Override
    public void onMemberCommand(String uid, int commandType, String data) {
        CommandTypeV2 commandTypeV2 = CommandTypeV2.getCommandType(commandType);
        // An UNDEFINED command is logged but still dispatched to every listener.
        if (commandTypeV2 == CommandTypeV2.UNDEFINED) {
            LiveEngine.traceLog("[mcs] LiveSession ", "onMemberCommand commandUndefined");
        }

        for (ILiveSession.MemberCommandListener listener : memberCommandListeners) {
            listener.onMemberCommand(uid, commandTypeV2);
        }
    }

    @Override
    public LiveInfo.LayoutType getLayoutType() {
        return liveInfo.layoutType;
    }

    @Override
    public void changeLayoutType(LiveInfo.LayoutType layoutType, String uid) {
        IRpc.ConfParams params = new IRpc.ConfParams(liveInfo.cid, liveInfo.liveUuid, liveInfo.confId);
        rpcClient.changeLayoutType(params, layoutType, uid, null, new DDCallback() {
            @Override
            public void onFail(ErrorInfo errorInfo) {
                LiveEngine.traceLog("[mcs] LiveSession ", "onFail ", ErrorInfo.describe(errorInfo));
            }

            @Override
            public void onSuccess(Object response) {
                LiveEngine.traceLog("[mcs] LiveSession ", "changeLayoutType onSuccess ");
            }
        });
    }

    @Override
    public LiveMember getMainScreenMember() {
        return liveInfo.getMainScreenMember();
    }

    @Override
    public String getSessionId() {
        return sdkClient.getSelfPid();
    }

    @Override
    public SubscribeService getSubscribeService() {
        return getAPI(SubscribeService.class);
    }

    @Override
    public <T extends ApiService> T getAPI(Class<T> target) {
        return apiFactory.getApi(target);
    }

    @Override
    public void publish(final DDCallback callback) {
        PublishService.PublishParams s = new PublishService.PublishParams("camera");
        getPublishService().startPublish(s, new DDCallback<Object>() {

            @Override
            public void onSuccess(Object s) {
                // If the session ended while publishing, the callback gets no notification in this
                // case.
                if (isSessionEnded()) {
                    return;
                }

                getSubscribeService().subscribeGlobal();
                getSelf().setPublishState(LiveMember.PublishState.CameraPublish);
                // Example: joining with the camera closed still creates the publication, but its
                // VIDEO track is muted right away and the server is told VIDEO is muted.
                if (!isCameraOpen()) {
                    getPublishService().mute("camera", MediaConstraints.TrackKind.VIDEO, true, null);
                    muteController.setMuteRemote(
                            new MuteController.ConferenceRef(liveInfo.confId, liveInfo.cid, liveInfo.liveUuid),
                            ILiveSession.MuteType.VIDEO, true);
                }
                CallbackUtils3.notifySuccess(callback, s);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                CallbackUtils3.notifyFailure(callback, errorInfo);
            }
        });
    }

    @Override
    public PublishService getPublishService() {
        return getAPI(PublishService.class);
    }

    @Override
    public ScreencastService getScreencastService() {
        return getAPI(ScreencastService.class);
    }

    @Override
    public McsClientInterface getClient() {
        return sdkClient;
    }

    @Override
    public void addLiveSdkStatsListener(ILiveSession.LiveSdkStatsListener listener) {
        if (listener != null && !sdkClient.sdkStatsListeners.contains(listener)) {
            sdkClient.sdkStatsListeners.add(listener);
        }
    }

    @Override
    public void removeLiveSdkStatsListener(ILiveSession.LiveSdkStatsListener listener) {
        if (listener != null) {
            sdkClient.sdkStatsListeners.remove(listener);
        }
    }

    @Override
    public void onParticipantJoin(RemoteParticipant pid) {
        syncPublishState(pid);
    }

    @Override
    public void onParticipantLeave(RemoteParticipant pid) {
        syncPublishState(pid);
    }

    @Override
    public void onStreamAdded(MoziRemoteStream stream) {
        if (stream == null) {
            LiveEngine.traceLog("[mcs] LiveSession ", "onStreamAdd stream = null");
            return;
        }
        LiveEngine.traceLog("[mcs] LiveSession ", "onStreamAdd ", stream.getOrigin());

        // The stream's origin is used as the participant id; a lookup that returns null is logged
        // and ignored in syncPublishState.
        RemoteParticipant participant = sdkClient.getParticipant(stream.getOrigin());
        syncPublishState(participant);
    }

    @Override
    public void onStreamRemoved(MoziRemoteStream stream) {
        if (stream == null) {
            LiveEngine.traceLog("[mcs] LiveSession ", "onStreamRemoved stream = null");
            return;
        }
        LiveEngine.traceLog("[mcs] LiveSession ", "onStreamRemoved ", stream.getOrigin());
        syncPublishState(sdkClient.getParticipant(stream.getOrigin()));
    }

    @Override
    public void onSignalDisconnected(int code) {
        MainHandler5.post(new Runnable() {
            @Override
            public void run() {
                leave(65601);
            }
        });
    }

    @Override
    public void onMcsEvent(final McsEvent event) {
        if (event == null) {
            return;
        }

        Event event1 = new Event(getConfId(), event.getDesc());
        event1.code = (int)event.getCode();
        event1.level = Event.EventLevel.parse((int)event.getLevel());
        event1.message = event.getAttr();
        TraceManager.getInstance().onEvent(event1);

        MainHandler5.post(new Runnable() {
            @Override
            public void run() {
                // A bad-network event ends the session with leave(65602) and is never dispatched
                // as an error. Other events are dispatched only if McsErrorFilter allows them.
                if (event.getCode() == McsCode.kMcsErrorBadNetwork.getCode()) {
                    leave(65602);
                } else if (McsErrorFilter.shouldReport(event)) {
                    dispatchError(ResultFactory.createCodePair((int) event.getCode(), event.getDesc()));
                }
            }
        });
    }

    /**
     * The null check runs on the caller's thread. The member lookup and the stream list are read
     * when the posted runnable runs, not when it is posted.
     */
    private void syncPublishState(final RemoteParticipant participant) {
        if (participant == null) {
            LiveEngine.traceLog("[mcs] LiveSession ", "syncPublishState participant = null");
            return;
        }

        MainHandler5.post(new Runnable() {
            @Override
            public void run() {
                String pid = participant.getParticipantId();
                LiveMember member = liveInfo.members.getMemberByPid(pid);
                // A participant with no matching member, looked up by pid, leaves all member state
                // unchanged.
                if (member == null) {
                    LiveEngine.traceLog("[mcs] LiveSession ", "member empty, pid = ", pid);
                    return;
                }

                LiveEngine.traceLog("[mcs] LiveSession ", "syncPublishState ", pid, ", uid = ", member.getUid());
                List<MoziRemoteStream> streamlist = participant.streams.getStreamList();
                // An empty stream list means the participant publishes nothing, so the member
                // becomes NotPublish.
                if (CollectionUtils5.isEmpty(streamlist)) {
                    LiveEngine.traceLog("[mcs] LiveSession ", "syncPublishState streamListEmpty");
                    member.setPublishState(LiveMember.PublishState.NotPublish);
                    return;
                }

                     Filter<MoziRemoteStream> isScreencast = new Filter<MoziRemoteStream>() {
                        @Override
                        public boolean filter(MoziRemoteStream stream) {
                            return stream != null && TextUtils.equals(stream.getVideoType(), "screen-cast");
                        }
                    };
                // One stream whose video type is "screen-cast" is enough. Example: a participant
                // with both a camera stream and a screen-cast stream becomes ScreenPublished; one
                // with only camera streams becomes CameraPublish.
                MoziRemoteStream screencast = CollectionUtils5.find(streamlist, isScreencast);
                if (screencast != null) {
                    member.setPublishState(LiveMember.PublishState.ScreenPublished);
                } else {
                    member.setPublishState(LiveMember.PublishState.CameraPublish);
                }
            }
        });
    }

    @Override
    public void onMemberAdd(LiveMember member) {
        if (member == null) {
            LiveEngine.traceLog("[mcs] LiveSession ", "onMemberAdd member == null");
            return;
        }

        LiveEngine.traceLog("[mcs] LiveSession ", "onMemberAdd uid=", member.getUid(), ", sid=", member.getSessionId());

        if (!StringUtils3.isEmpty(member.getSessionId())) {
            RemoteParticipant participant = sdkClient.getParticipant(member.getSessionId());
            syncPublishState(participant);
        }

        liveInfo.removeApplyMember(member.getUid());

        // Example: when a second member becomes active (count 2), the device switches to
        // communication mode with the stored conference audio config.
        int count = liveInfo.members.getActiveMemberCount();
        if (count > 1) {
            applyAudioConfig(true, getMcsConfig());
        }
    }

    @Override
    public void onMemberRemove(LiveMember member) {
        if (member == null) {
            LiveEngine.traceLog("[mcs] LiveSession ", "onMemberRemove member == null");
            return;
        }

        LiveEngine.traceLog("[mcs] LiveSession ", "onMemberRemove uid=", member.getUid(), "; sid=", member.getSessionId());

        if(member.isSelf()){
            leave(10002);
        }

        int count = liveInfo.members.getActiveMemberCount();
        // Once one active member or none is left, audio goes back to normal mode with the default
        // device config.
        if (count <= 1) {
            applyAudioConfig(false, null);
        }
    }

    @Override
    public void onMemberStateChange(LiveMember.StateChangeEvent event) {
        if (event == null || event.member == null) {
            return;
        }

        if (event.type == LiveMember.StateType.SessionId || event.type == LiveMember.StateType.Publish) {
            LiveEngine.traceLog("[mcs] LiveSession ", "onMemberStateChanged, event = ", event);

            RemoteParticipant participant = sdkClient.getParticipant(event.member.getSessionId());
            syncPublishState(participant);
        }
    }

    @Override
    public void onScreencastChange(boolean isSharing) {
        IRpc.ConfParams params = new IRpc.ConfParams(liveInfo.cid, liveInfo.liveUuid, liveInfo.confId);
        rpcClient.setScreenShareStatus(params, isSharing, new DDCallback() {
            @Override
            public void onSuccess(Object s) {
                LiveEngine.traceLog("[mcs] LiveSession ", "setScreenShareStatus onSuccess ");
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                LiveEngine.traceLog("[mcs] LiveSession ", "setScreenShareStatus onFail ", ErrorInfo.describe(errorInfo));
            }
        });
    }

    /**
     * Sets Joining, then joins directly if the SDK is already connected, which skips the token
     * fetch and the camera publish. Otherwise the chain runs fetchConfToken, then connectMcs, then
     * publish, and fetchConfCb calls joinConf once publish succeeds.
     */
    private void joinInternal(final DDCallback<Object> callback) {
        DDCallback<Object> fetchConfCb;

        LiveEngine.traceLog("[mcs] LiveSession ", "joinInternal: ", liveInfo);
        setLiveState(ILiveSession.LiveState.Joining);

        if (sdkClient.isConnected()) {
            joinConf(callback);
            return;
        }

        fetchConfCb = new DDCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                joinConf(callback);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                CallbackUtils3.notifyFailure(callback, errorInfo);
            }
        };

        fetchConfToken(fetchConfCb);
    }

    private void joinConf(final DDCallback<Object> callback) {
        // The stream id comes from the publisher's current "camera" publication and is sent in the
        // join RPC along with the session id.
        String streamId = sdkClient.getPublisher().getPublicationId("camera");
        LiveEngine.traceLog("[mcs] LiveSession ", "joinApp streamId=", streamId);

        IRpc.ConfParams confParams = new IRpc.ConfParams(liveInfo.cid, liveInfo.liveUuid, liveInfo.confId);
        DDCallback<JoinConfRspModel> resp = new DDCallback<JoinConfRspModel>() {
            @Override
            public void onSuccess(JoinConfRspModel response) {
                JoinConfRspModel model = response;
                // A session that ended while the RPC was in flight reports failure and changes no
                // member or layout state.
                if (isSessionEnded()) {
                    CallbackUtils3.notifyFailure(callback, ErrorInfo.create("live session has been ended"));
                    return;
                }

                LiveEngine.traceLog("[mcs] LiveSession ", "joinConf success", model);

                // Self becomes Active and leaves the apply list before Running is set;
                // setLiveState(Running) also starts stats and marks the SDK ready.
                getSelf().setAttendState(LiveMember.AttendState.Active);
                liveInfo.removeApplyMember(getSelf().getUid());
                setLiveState(ILiveSession.LiveState.Running);
                if(model !=null) {
                    if (model.confInfoModel != null) {
                        List<LinkMicConfUserModel> userModels = model.confInfoModel.userList;
                        if (!CollectionUtils5.isEmpty(userModels)) {
                            // Members are first updated from the server list, then reordered by
                            // the order of uids in that list.
                            liveInfo.members.handleUserModelList(userModels);
                            List<Long> uidList = new ArrayList<>();
                            for (LinkMicConfUserModel userModel : userModels) {
                                if (userModel == null) {
                                    continue;
                                }
                                // Entries that are null, or whose userId parses to 0 (including
                                // ones that fail to parse), are left out of the sort order.
                                // Example: userIds "12", "x", "0" give uidList [12].
                                long uid = IntParser.parseLong(userModel.userId, 0);
                                if (uid == 0) {
                                    continue;
                                }
                                uidList.add(uid);
                            }
                            liveInfo.members.sortList(uidList);
                        }
                    }

                    // The layout defaults to grid when the server sends none.
                    LiveInfo.LayoutType expectLayoutType = LiveInfo.LayoutType.LAYOUT_GRID;
                    if (model.layoutType != null) {
                        expectLayoutType = LiveInfo.LayoutType.fromInteger(model.layoutType);
                    }
                    if (model.linkMicConfUserModel != null) {
                        // A screenShare value that parses to 1 marks the user as sharing; that
                        // user is also set as the main-screen member.
                        boolean isScreenShare = IntParser.parse(model.linkMicConfUserModel.screenShare) == 1;
                        liveInfo.setScreenSharing(model.linkMicConfUserModel.userId, isScreenShare);
                        liveInfo.setMainScreenMember(model.linkMicConfUserModel.userId);
                    }

                    // A main-screen layout needs a main-screen member; when none resolves, grid is
                    // used instead.
                    if (liveInfo.getMainScreenMember() == null
                            && expectLayoutType == LiveInfo.LayoutType.LAYOUT_MAIN_SCREEN) {
                        LiveEngine.traceLog("[mcs] LiveSession ", "joinConf layoutType==MainScreen but mainScreenMember==null ");
                        expectLayoutType = LiveInfo.LayoutType.LAYOUT_GRID;
                    }
                    liveInfo.setLayoutType(expectLayoutType);
                }


                // A non-host replays the locally chosen camera and mic state and switches to
                // communication audio with the stored config. The host gets normal mode with the
                // default device config.
                boolean isHost = isSelfHost();
                if (!isHost) {
                    applySelfState();
                }

                String audioConfig = isHost ? null : liveInfo.audioConfig;
                applyAudioConfig(!isHost, audioConfig);

                CallbackUtils3.notifySuccess(callback, null);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                CallbackUtils3.notifyFailure(callback, errorInfo);
            }
        };

        rpcClient.joinConf(confParams, getSessionId(), streamId, resp);
    }

    private void fetchConfToken(final DDCallback<Object> callback) {
        // A cached non-empty token skips the RPC entirely, for example the one stored by
        // onUniformLiveCreate.
        if (!StringUtils3.isEmpty(liveInfo.confToken)) {
            connectMcs(liveInfo.confToken, liveInfo.audioConfig, callback);
            return;
        }

        GetConfTokenReqModel param = new GetConfTokenReqModel();
        param.cid = liveInfo.cid;
        param.conferenceId = liveInfo.confId;
        param.uuid = liveInfo.liveUuid;
        DDCallback resp = new DDCallback() {
            @Override
            public void onSuccess(Object response) {
                GetConfTokenRspModel model = (GetConfTokenRspModel) response;
                // Token and config are stored before the Ended check, so they are kept even when
                // the session ends meanwhile. An empty config is stored as "".
                liveInfo.confToken = model.token;
                liveInfo.audioConfig = TextUtils.isEmpty(model.config) ? "" : model.config;

                if (isSessionEnded()) {
                    CallbackUtils3.notifyFailure(callback, ErrorInfo.create("live session is destroyed"));
                    return;
                }

                connectMcs(liveInfo.confToken, liveInfo.audioConfig, callback);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                CallbackUtils3.notifyFailure(callback, errorInfo);
            }
        };

        IRpc.ConfParams params = new IRpc.ConfParams(liveInfo.cid, liveInfo.liveUuid, liveInfo.confId);
        rpcClient.getConfToken(params, resp);
    }

    private void connectMcs(String token, String audioConfig, final DDCallback<Object> callback) {
        LiveEngine.traceLog("[mcs] LiveSession ", "mcs join live ", liveInfo);

        // An empty token, for example a token RPC reply without one, fails here without touching
        // the SDK.
        if (TextUtils.isEmpty(token)) {
            CallbackUtils3.notifyFailure(callback, ErrorInfo.create("token is empty"));
            return;
        }

        DDCallback<Object> resp = new DDCallback<Object>() {
            @Override
            public void onSuccess(Object s) {
                LiveEngine.traceLog("[mcs] LiveSession ", "join live success, self pid : ", sdkClient.getSelfPid());
                if (isSessionEnded()) {
                    CallbackUtils3.notifyFailure(callback, ErrorInfo.create("live session has been destroyed"));
                    return;
                }

                // After connecting, the same callback is passed to publish, so in the join chain
                // the caller is told only after the camera publication succeeds.
                publish(callback);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                LiveEngine.traceLog("[mcs] LiveSession ", "join live failed, ", ErrorInfo.describe(errorInfo));

                CallbackUtils3.notifyFailure(callback, errorInfo);
            }
        };
        sdkClient.connect(token, audioConfig, resp);
    }

    private void applyAudioConfig(boolean isConf, String appliedConfig) {
        final String audioGrayKey = "enable_live_audio_device_config_android";
        // When this switch reads as open, the method returns without changing the audio mode, the
        // device config or the recording.
        if (LiveEngine.isGrayFeatureOpen(audioGrayKey, false)) {
            return;
        }

        Context context = Doraemon.getContext();
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Communication mode is used for a multi-member conference and normal mode otherwise.
            int audioMode = isConf ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
            AudioModeSetter.setAudioMode(audioManager, audioMode);
        }

        // Reads the default device config from remote string config, falling back to the inline
        // JSON literal. That default is used whenever appliedConfig is null or empty.
        String defaultConfig = LiveEngine.getLemonString("audio_device_default_config_android",
                "{\"AudioModelConfig\":{\"audioDeviceConfig\":{\"adapt\":{\"audioMode\":0,"
                + "\"audioSource\":1,\"audioSampleRate\":48000,\"manualConfigAudioClass\":true,"
                + "\"useJavaAudioClass\":true}}}}");
        String mcsConfig = TextUtils.isEmpty(appliedConfig) ? defaultConfig : appliedConfig;
        new McsConfig().updateAudioDeviceConfig(mcsConfig);
        sdkClient.getClient().getAudioDeviceCtl().initAudioOptions(true, false, false, "");

        resetAudioRecord();
    }

    /**
     * Turns recording off and then on, so it restarts after the device config update above.
     */
    private void resetAudioRecord() {
        sdkClient.enableAudioRecord(false);
        sdkClient.enableAudioRecord(true);
    }

    @Override
    public void resumePushStream(String cid, String liveId, String idStr, final DDCallback<GetNewestConfInfoRspModel> callback) {
        liveInfo.setLiveIds(cid, liveId);
        IRpc.ConfParams confParams = new IRpc.ConfParams(cid, liveId, null);
        rpcClient.getNewestConfInfo(confParams, new DDCallback() {
            @Override
            public void onSuccess(Object response) {
                final GetNewestConfInfoRspModel model = (GetNewestConfInfoRspModel) response;
                LinkMicConfInfoModel confInfoModle = model.confInfo;
                // Without conference info there is no conference id to join, so the method fails
                // before any state beyond the ids is changed.
                if (confInfoModle == null) {
                    LiveEngine.traceLog("[mcs] LiveSession ", "getNewestInfo confInfoModle==null");
                    if (callback != null) {
                        callback.onFail(ErrorInfo.create("conf info is null"));
                    }
                    return;
                }

                liveInfo.confId = confInfoModle.conferenceId;
                liveInfo.members.handleUserModelList(confInfoModle.userList);
                joinInternal(new DDCallback<Object>() {
                    @Override
                    public void onSuccess(Object s) {
                        if (callback != null) {
                            callback.onSuccess(model);
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        if (callback != null) {
                            callback.onFail(errorInfo);
                        }
                    }
                });
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onFail(errorInfo);
                }
            }
        });
    }

    /**
     * Logs each time it finds the session Ended; callers use a true result to abandon pending
     * work.
     */
    private boolean isSessionEnded() {
        if (getState() != ILiveSession.LiveState.Ended) {
            return false;
        }

        LiveEngine.traceLog("[mcs] LiveSession ", "conf has been destroyed");
        return true;
    }

    /**
     * Returns false when no self member exists yet.
     */
    private boolean isSelfHost() {
        return getSelf() != null && getSelf().isHost();
    }

    /**
     * For camera and mic separately: if the self member already matches the preset, the device is
     * synced locally with LocalOnly, so no track mute is sent. Otherwise the change goes through
     * muteSelf and MuteController, using the preset flag.
     */
    private void applySelfState() {
        if (getSelf().isCameraOpen() == confPreset.isCameraOpen()) {
            toggleCamera(confPreset.isCameraOpen(), LiveMember.StateCause.LocalOnly);
        } else {
            muteSelf(ILiveSession.MuteType.VIDEO, confPreset.isCameraOpen());
        }

        if (getSelf().isMicOpen() == confPreset.isMicOpen()) {
            toggleMic(confPreset.isMicOpen(), LiveMember.StateCause.LocalOnly);
        } else {
            muteSelf(ILiveSession.MuteType.AUDIO, confPreset.isMicOpen());
        }
    }

}
