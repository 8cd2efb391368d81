/*
 * Runs one live broadcast session over a real-time media client. Create, join, accept or resume
 * calls supply the conference ids; the session connects the client with a conference token, joins
 * the conference and publishes the local camera. A host also pushes the server-mixed stream to the
 * live URL. The host keeps a mixed-picture layout and resends the whole set of stream regions
 * whenever a co-host's stream is mixed, resized or removed. Client, member and screencast
 * callbacks, mostly posted to the main handler, update publish state, layout and teardown. Setting
 * the state to Ended makes pending callbacks stop.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.live.rpc.models.GetConfTokenReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetConfTokenRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.models.PushLiveStreamReqModel;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.mcslive.IFeatureProvider;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.ILiveSession.LiveState;
import com.alibaba.android.mcslive.ILiveSession.MuteType;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.LiveMember.AttendState;
import com.alibaba.android.mcslive.LiveMember.StateChangeEvent;
import com.alibaba.android.mcslive.LiveMember.StateType;
import com.alibaba.android.mcslive.LiveMemberWatcher;
import com.alibaba.android.mcslive.LiveMemberWatcher.LiveMemberListener;
import com.alibaba.android.mcslive.commands.CommandType;
import com.alibaba.android.mcslive.layout.LayoutSetter;
import com.alibaba.android.mcslive.layout.LayoutSetter.LayoutRequest;
import com.alibaba.android.mcslive.layout.LayoutSetter.Stream;
import com.alibaba.android.mcslive.layout.LayoutSetter.Stream.Region;
import com.alibaba.android.mcslive.layout.LayoutSetter.Stream.Region.Area;
import com.alibaba.android.mcslive.layout.LayoutSetter.Stream.Region.RegionBuilder;
import com.alibaba.android.mcslive.layout.LayoutSetter.Stream.Region.Shape;
import com.alibaba.android.mcslive.rpc.IRpc;
import com.alibaba.android.mcslive.rpc.IRpc.ConfParams;
import com.alibaba.android.mcslive.services.CaptureService;
import com.alibaba.android.mcslive.services.PublishService;
import com.alibaba.android.mcslive.services.ScreencastService;
import com.alibaba.android.mcslive.services.SubscribeService;
import com.alibaba.android.mozisdk.bean.AccountService;
import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.RtcStream.FrameSizeListener;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.mozi.session.MediaControl;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.McsConfig;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.utils.SdkStatsList;

public final class McsLiveSession extends BaseLiveSession implements ILiveSession.MemberListener, ScreencastService.ScreencastObserver, McsClientInterface.McsClientObserver {
    
    /**
     * Counter for layout region ids. Region id "1" belongs to the main full-picture stream.
     * makeStream and updateStreamLayout pre-increment this counter, so the first remote region
     * gets "2" and the next gets "3". destroy puts the counter back to 1.
     */
    private int layoutIndex = 1;
    /**
     * Layout streams keyed by user id. The key is the remote co-host's uid, or the anchor id from
     * the feature provider for the local stream. switchLayout looks up both users here to swap
     * their regions.
     */
    ArrayMap<String, Stream> anchorStreams = new ArrayMap<>();
    /**
     * Every stream in the mixed layout, keyed by stream or publication id, in insertion order. The
     * whole value collection is sent each time the layout changes, so an entry left here is part
     * of the next layout request.
     */
    Map<String, Stream> streamLayouts = new LinkedHashMap<>();

    /**
     * Conference id. It is set by join, setLiveInfo, the start-live response or resumePushStream,
     * and is sent in every ConfParams and layout request.
     */
    String confId;
    private String cid;
    private String liveUuid;
    private String liveUrl;
    /**
     * Conference token. When it is empty, fetchConfToken requests one before connecting. join
     * clears it; the start-live response and the token request fill it.
     */
    private String token;
    /**
     * Config string passed to client.connect and, for non-hosts, to setGlobalAudioMode. A token
     * response with an empty config stores "" here.
     */
    private String mcsConfig;
    private boolean uniformLive;
    /**
     * Set only at the end of a destroy whose teardown steps all succeed. startPush, stopPush and
     * the member-remove wrapper check it.
     */
    private boolean sessionDestroyed;
    /**
     * Feature switch read once at construction. When it is on, layouts use a fixed 720x1280 or
     * 1280x720 canvas instead of screen pixels and default areas instead of screen areas. Remote
     * streams also get frame-size listeners.
     */
    final boolean mixStreamLayoutOpt = LiveEngine.isGrayFeatureOpen("enable_mix_stream_layout_position_opt_android", false);
    /**
     * Id of the mixed stream, recorded in publish for a host. buildLayoutParams sends it, so
     * layout requests made before publish sets it carry null.
     */
    private String liveStreamId;
    /**
     * Link-mic status per user id, compared with AttendState.Active.serverState().
     * ConcurrentHashMap rejects null values, so setUserStatus with a null status throws.
     */
    private Map<String, Integer> userStatuses = new ConcurrentHashMap<>();
    /**
     * End code recorded by the destroy runnable and returned by getEndCode.
     */
    private int endCode;
    /**
     * Local preset whose camera flag toggleCameraWithoutMute keeps in step with camera changes
     * that have cause Self.
     */
    private ConfPreset confPreset = new ConfPreset();
    /**
     * Created on first use by ensureMuteController; every mute path calls that method before
     * touching this field.
     */
    private MuteController muteController;
    
    /**
     * When true, updateStreamLayout places the local stream in a small corner region with a fresh
     * id instead of the full picture.
     */
    private boolean switchToFans;
    /**
     * Latest wrapper made by addLiveMemberListener, kept so the remove callback can unregister it
     * after the session is destroyed.
     */
    private LiveMemberListener memberListener;
    /**
     * FrameSizeObserver instances keyed by stream id, kept so onLiveMemberRemove can pass the same
     * instance to removeFrameSizeListener.
     */
    final Map<String, FrameSizeListener> frameSizeListeners = new HashMap<>();
    
    McsClientInterface client;
    private MediaControl mediaControl;
    private MemberManager sessionMembers;

    /**
     * Params of the last createLive call. Their cid overwrites the cid of the start-live response.
     */
    private CreateLiveParams liveRequest;

    private LiveMemberWatcher memberWatcher;
    /**
     * Built in the constructor with this session; every server request in this class goes through
     * it.
     */
    final IRpc rpc;
    final IFeatureProvider featureProvider;
    private final ApiFactory apiRegistry;
    /**
     * Started in the constructor and told onRunning when the state becomes Running. destroy
     * destroys it.
     */
    private LiveAudioController heartbeat;
    /**
     * Feature switch read once at construction. It decides whether a frame-size change edits the
     * existing region in place or builds a new one.
     */
    private final boolean fixLayoutRegion;

    // Re-lays out a remote stream whenever its decoded frame size changes.
    final class FrameSizeObserver implements FrameSizeListener {
        /**
         * Last seen frame size. Both fields start at 0, so the first report of any non-zero size
         * triggers a relayout.
         */
        private int width;
        private int height;
        private final String streamId;

        FrameSizeObserver(String str) {
            this.streamId = str;
        }

        @Override
        public void onFrameSize(int width, int height) {
            // A repeated report of the same size is ignored, so the server only gets a layout
            // request when the size really changes.
            if (this.width != width || this.height != height) {
                this.width = width;
                this.height = height;

                Area makeRegion;
                Stream stream;
                // With fixLayoutRegion on, only the area of the stream already in streamLayouts is
                // replaced, and its region id is kept. If the stream is gone, nothing is edited,
                // but the remaining layout is still sent.
                if (McsLiveSession.this.fixLayoutRegion) {
                    stream = McsLiveSession.this.streamLayouts.get(this.streamId);
                    if (stream != null) {
                        makeRegion = McsLiveSession.this.makeRemoteRegion(width, height);
                        stream.region.setArea(makeRegion);
                    }
                } else {
                    // Without the switch, a new Stream replaces the map entry. It takes the next
                    // id from layoutIndex, so each size change uses up one region id.
                    stream = McsLiveSession.this.makeStream(this.streamId, width, height);
                    McsLiveSession.this.streamLayouts.put(this.streamId, stream);
                }

                // The whole of streamLayouts is sent, not only this stream, so the server always
                // sees the full set of regions. The outcome is only logged.
                LayoutSetter.ofStreams(McsLiveSession.this.streamLayouts.values()).setLayout(McsLiveSession.this.rpc, McsLiveSession.this.buildLayoutParams(), new DDCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        LiveEngine.traceLog(new Object[]{"McsLiveSession-updateRemoteStreamLayout-onSuccess"});
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        LiveEngine.traceLog(new Object[]{"McsLiveSession-updateRemoteStreamLayout-onFail: ", ErrorInfo.describe(errorInfo)});
                    }
                });
            }
        }
    }

    @Override
    public void join(JoinParams joinLiveRequest, DDCallback callback) {
        // A null request fails at once through the callback, with no state change and no request
        // sent.
        if (joinLiveRequest == null) {
            CallbackUtils3.dispatch(callback, ErrorInfo.of("JoinLiveRequest is null"));
            return;
        }
        this.confId = joinLiveRequest.confId;
        this.liveUuid = joinLiveRequest.uuid;
        this.cid = joinLiveRequest.cid;
        // Token and config are cleared so that fetchConfToken asks for a fresh token for this
        // conference. If the client is already connected, joinInternal skips the token step
        // entirely.
        this.token = null;
        this.mcsConfig = null;
        McsLog.log("McsLiveSession", "[mcs] join live " + describeLive());
        joinInternal(callback);
    }
    
    @Override
    public void createLive(CreateLiveParams params, final DDCallback<StartLiveRspObject> listener) {
        McsLog.log("McsLiveSession", "[mcs] create live");
        // The self member's role is set to 2 before any request; onUniformLiveCreate and
        // resumePushStream set the same value.
        getSelf().setRole(2);
        this.liveRequest = params;
        // The response goes to handleStartLiveResponse, which stores the live ids and then joins.
        // A request failure goes straight to the listener and leaves the state unchanged.
        this.rpc.createLive(params, new DDCallback<StartLiveRspObject>() {
            @Override
            public void onSuccess(StartLiveRspObject startLiveRspObject) {
                if (startLiveRspObject != null) {
                    startLiveRspObject.cid = liveRequest.cid;
                }
                handleStartLiveResponse(startLiveRspObject, listener);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                if (listener != null) {
                    listener.onFail(errorInfo);
                }
            }
        });
    }
    
    /**
     * Shared by createLive and onUniformLiveCreate. It copies ids, URL, config and token from the
     * response, then joins with that token. On success the listener receives the response object,
     * not the session.
     */
    private void handleStartLiveResponse(final StartLiveRspObject startLiveRspObject, final DDCallback<StartLiveRspObject> listener) {
        // A null response first leaves with end code 1, which sends leaveConf and schedules
        // destroy, and then reports the failure.
        if (startLiveRspObject == null) {
            leave(1);
            CallbackUtils3.dispatch(listener, ErrorInfo.of("startLiveRspObject is null"));
            return;
        }
        this.cid = startLiveRspObject.cid;
        this.confId = startLiveRspObject.conferenceId;
        this.liveUuid = startLiveRspObject.liveUuid;
        this.liveUrl = startLiveRspObject.liveUrl;
        this.mcsConfig = startLiveRspObject.config;
        this.token = startLiveRspObject.token;
        // The ids are stored before this check, so a cancelled create still exposes them through
        // the getters. If the session ended while the request was out, no join is attempted.
        if (getState() == LiveState.Ended) {
            LiveEngine.traceLog(new Object[]{"[mcs] create live ended: ", describeLive()});
            CallbackUtils3.dispatch(listener, ErrorInfo.of("create live canceled"));
            return;
        }
        LiveEngine.traceLog(new Object[]{"[mcs] create live success ", describeLive()});
        joinInternal(new DDCallback() {
            @Override
            public void onSuccess(Object obj) {
                CallbackUtils3.dispatch(listener, startLiveRspObject);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                CallbackUtils3.dispatch(listener, errorInfo);
            }
        });
    }
    
    @Override
    public void onUniformLiveCreate(StartLiveRspObject liveRsp, DDCallback listener) {
        McsLog.log("McsLiveSession", "[mcs] onUniformLiveCreate");
        this.uniformLive = true;
        getSelf().setRole(2);
        handleStartLiveResponse(liveRsp, listener);
    }

    @Override
    public void setLiveInfo(String cid, String liveUuid, String confId, boolean uniformLive) {
        this.cid = cid;
        this.liveUuid = liveUuid;
        this.confId = confId;
        this.uniformLive = uniformLive;
    }
    
    @Override
    public String getLiveId() {
        return this.liveUuid;
    }
    
    @Override
    public String getLiveUrl() {
        return this.liveUrl;
    }
    
    @Override
    public String getConfId() {
        return this.confId;
    }
    
    @Override
    public String getCid() {
        return this.cid;
    }
    
    @Override
    public String getSessionId() {
        // The client's self pid; joinConf and leaveConf send it as this session's id.
        return this.client.getSelfPid();
    }
    
    @Override
    public String getMcsConfig() {
        return this.mcsConfig;
    }
    
    @Override
    public boolean isUniformLive() {
        return this.uniformLive;
    }
    
    @Override
    public void accept(final LiveAcceptRequest request, DDCallback callback) {
        McsLog.log("McsLiveSession", "[mcs] accept live " + describeLive());
        // Valid only in the Incoming state. The state is checked before the request, so a null
        // request in another state reports the state error.
        if (getState() != LiveState.Incoming) {
            CallbackUtils3.dispatch(callback, ErrorInfo.ofState("Not incoming state"));
        } else if (request == null) {
            CallbackUtils3.dispatch(callback, ErrorInfo.of("AcceptLiveRequest is null"));
        } else {
            joinInternal(callback);
        }
    }
    
    @Override
    public void reject(RejectReason rejectReason) {
        // Reports a join failure for this conference with the reason's code and leaves the session
        // state unchanged.
        this.rpc.joinConfFail(new ConfParams(getCid(), getLiveId(), getConfId()), rejectReason.code, null);
    }
    
    @Override
    public void leave() {
        leave(0);
    }
    
    @Override
    public void leave(int endCode) {
        // Once the state is Ended, nothing is sent. Otherwise leaveConf is sent without waiting
        // for its result, and teardown is scheduled through destroy.
        if (getState() == LiveState.Ended) {
            LiveEngine.traceLog(new Object[]{"[mcs] leave already ended"});
            return;
        }
        this.rpc.leaveConf(new ConfParams(getCid(), getLiveId(), getConfId()), getSessionId(), null);
        destroy(endCode);
    }
    
    @Override
    public void destroy(final int endCode) {
        // Teardown runs on the main handler. The Ended check inside the runnable makes repeated
        // destroy, leave or terminate calls tear down only once.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (getState() == LiveState.Ended) {
                    LiveEngine.traceLog(new Object[]{"[mcs] destroy already ended"});
                    return;
                }
                LiveEngine.traceLog("[mcs] destroy uuid = ", getLiveId(), ", code = ", Integer.valueOf(endCode));
                McsLiveSession.this.endCode = endCode;
                if (McsLiveSession.this.heartbeat != null) {
                    McsLiveSession.this.heartbeat.destroy();
                }
                // Ended is set before the client disconnects. Callbacks still in flight (token
                // fetch, connect, joinConf, publish) then see Ended and stop instead of
                // continuing.
                McsLiveSession.this.setLiveState(LiveState.Ended);
                // This clear is outside the try block, so it happens even when a later step
                // throws; switchLayout then finds no streams.
                McsLiveSession.this.anchorStreams.clear();
                LiveEngine.traceLog(new Object[]{"[mcs] clear map"});
                // If any step in this block throws, the remaining steps are skipped and the error
                // is only logged, so sessionDestroyed stays false.
                try {
                    getScreencastService().removeScreencastObserver(McsLiveSession.this);
                    client.disconnect();
                    MemberManager memberManager = sessionMembers;
                    LiveEngine.traceLog(new Object[]{"[mcs] destroy sessionMembers"});
                    // Removes this session's member manager from the global list and clears its
                    // back reference, so the manager no longer points at this session.
                    LiveEngine.SingletonHolder.getInstance().getFactory().memberManagers.remove(memberManager);
                    memberManager.liveSession = null;
                    apiRegistry.release();
                    // Later layouts number their remote regions from "2" again.
                    layoutIndex = 1;
                    sessionDestroyed = true;
                    LiveEngine.traceLog(new Object[]{"[mcs] destroy done"});
                } catch (Throwable e) {
                    e.printStackTrace();
                    LiveEngine.traceLog(new Object[]{"[mcs] destroy failed: ", Log.getStackTraceString(e)});
                }
            }
        });
    }
    
    @Override
    public int getEndCode() {
        return this.endCode;
    }
    
    @Override
    public void terminate() {
        // Same teardown as destroy(0), but without the leaveConf request that leave sends.
        if (getState() != LiveState.Ended) {
            destroy(0);
        }
    }

    @Override
    public <T extends ApiService> T getAPI(Class<T> c) {
        // Unchecked cast; the registry decides which object is returned for c.
        return (T) this.apiRegistry.getApi(c);
    }
    
    @Override
    public CaptureService getCaptureService() {
        return (CaptureService) getAPI(CaptureService.class);
    }

    @Override
    public ScreencastService getScreencastService() {
        return getAPI(ScreencastService.class);
    }

    @Override
    public SubscribeService getSubscribeService() {
        return getAPI(SubscribeService.class);
    }
    
    @Override
    public PublishService getPublishService() {
        return (PublishService) getAPI(PublishService.class);
    }
    
    private void ensureMuteController() {
        // Creates the controller lazily, once per session, with this session and its rpc.
        if (this.muteController == null) {
            this.muteController = new MuteController(this, this.rpc);
        }
    }
    
    @Override
    public boolean isMicOpen() {
        return this.mediaControl.isMicOpen();
    }
    
    @Override
    public void toggleMic(boolean mute, ConfMember.StateCause cause) {
    }

    @Override
    public void toggleMic(boolean isOpen) {
        toggleMic(isOpen, ConfMember.StateCause.Unknown);
    }
    
    @Override
    public void setCameraDefaultFacing(boolean z) {
        this.mediaControl.setCameraDefaultFacing(z);
    }
    
    @Override
    public boolean isCameraOpen() {
        return this.mediaControl.isCameraOpen();
    }

    @Override
    public void toggleCamera(boolean isOpen) {
        toggleCamera(isOpen, LiveMember.StateCause.Unknown);
    }

    @Override
    public void toggleCameraWithoutMute(boolean isOpen, LiveMember.StateCause cause) {
        LiveEngine.traceLog(new Object[]{StringUtils.concat("[mcs] toggleCamera, isOpen: ", String.valueOf(isOpen), "cause: ",
                cause == null ? null : cause.name())});
        // Only changes with cause Self update the preset; any other cause leaves the preset as it
        // was.
        if (cause == LiveMember.StateCause.Self) {
            ConfPreset confPreset = this.confPreset;
            if (confPreset != null && confPreset.isCameraOpen() != isOpen) {
                this.confPreset.setCameraOpen(isOpen);
            }
        }
        // Changes the capture and the self member state only. The published track is left alone
        // here; toggleCamera adds the track mute.
        this.mediaControl.toggleCamera(isOpen);
        getSelf().setCameraOpen(isOpen, cause);
    }

    @Override
    public void toggleCamera(boolean isOpen, LiveMember.StateCause cause) {
        toggleCameraWithoutMute(isOpen, cause);
        // The video track is muted only while a "camera" publication exists. Otherwise publish
        // checks isCameraOpen after it starts.
        if (getPublishService().isPublishing("camera")) {
            getPublishService().mute("camera", MediaConstraints.TrackKind.VIDEO, !isOpen, null);
        }
    }
    
    @Override
    public void switchCamera() {
        // Flips to the opposite of the current facing.
        switchCamera(!this.mediaControl.isFacingFront());
    }
    
    @Override
    public void switchCamera(final boolean front) {
        McsLog.log("McsLiveSession", "switchCamera: ".concat(String.valueOf(front)));
        // The result of the switch is only logged; nothing is reported to the caller.
        this.mediaControl.switchCamera(front, new DDCallback() {
            @Override
            public void onSuccess(Object obj) {
                McsLog.log("McsLiveSession", "switch camera success: " + front);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                McsLog.log("McsLiveSession", "switch camera failed: " + ErrorInfo.describe(errorInfo));
            }
        });
    }
    
    @Override
    public boolean isCameraFront() {
        return this.mediaControl.isFacingFront();
    }
    
    @Override
    public LiveMember getMember(String str) {
        return this.sessionMembers.findMemberByUid(str);
    }
    
    @Override
    public LiveMember getMember(Filter<LiveMember> filter) {
        return this.sessionMembers.findFirstMember(filter);
    }
    
    @Override
    public List<LiveMember> getMemberList(Filter<LiveMember> filter) {
        return this.sessionMembers.filterMembers(filter);
    }
    
    @Override
    public LiveMember getSelf() {
        return this.sessionMembers.getSelfMember();
    }
    
    @Override
    public ConfInfo getConfInfo() {
        return null;
    }
    
    @Override
    public void addMemberListener(ILiveSession.MemberListener memberListener) {
        this.sessionMembers.addMemberListener(memberListener);
    }
    
    @Override
    public void removeMemberListener(ILiveSession.MemberListener memberListener) {
        // A null listener is ignored; removal goes directly to the manager's listener list.
        MemberManager sessionMembers = this.sessionMembers;
        if (memberListener != null) {
            sessionMembers.memberListeners.remove(memberListener);
        }
    }

    @Override
    public McsClientInterface getClient() {
        return this.client;
    }
    
    @Override
    public String getLiveStreamId() {
        return this.liveStreamId;
    }
    
    @Override
    public MediaControl getMediaControl() {
        return this.mediaControl;
    }

    /**
     * Connects with the stored token if there is one. Otherwise it first requests a token and
     * config for the current cid, live id and conference id. The callback receives the connect
     * result or the first failure.
     */
    private void fetchConfToken(final DDCallback callback) {
        if (StringUtils.isEmpty(this.token)) {
            GetConfTokenReqModel confTokenReqModel = new GetConfTokenReqModel();
            confTokenReqModel.cid = getCid();
            confTokenReqModel.conferenceId = getConfId();
            confTokenReqModel.uuid = getLiveId();
            this.rpc.getConfToken(new ConfParams(getCid(), getLiveId(), getConfId()), new DDCallback<GetConfTokenRspModel>() {
                @Override
                public void onSuccess(GetConfTokenRspModel getConfTokenRspModel) {
                    // Token and config are stored before the Ended check, so they remain for later
                    // calls to reuse.
                    token = getConfTokenRspModel.token;
                    mcsConfig = TextUtils.isEmpty(getConfTokenRspModel.config) ? "" : getConfTokenRspModel.config;
                    if (getState() == LiveState.Ended) {
                        DDLog.info("McsLiveSession", "[mcs] conf has been destroyed");
                        CallbackUtils3.dispatch(callback, ErrorInfo.of("live session is destroyed"));
                        return;
                    }
                    // The token and config just stored are the ones passed to connectClient.
                    connectClient(token, getMcsConfig(), callback);
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    CallbackUtils3.dispatch(callback, errorInfo);
                }
            });
            return;
        }
        connectClient(this.token, getMcsConfig(), callback);
    }
    
    /**
     * Last join step, run after the client is connected. It sends joinConf with the self pid,
     * marks self Active, starts publishing, moves to Running, syncs members and sets the audio
     * mode. The callback receives the session itself.
     */
    private void joinConference(final DDCallback callback) {
        this.rpc.joinConf(new ConfParams(getCid(), getLiveId(), getConfId()), getSessionId(), new DDCallback<JoinConfRspModel>() {
            @Override
            public void onSuccess(JoinConfRspModel joinConfRspModel) {
                if (getState() == LiveState.Ended) {
                    DDLog.info("McsLiveSession", "[mcs] conf has been destroyed");
                    CallbackUtils3.dispatch(callback, ErrorInfo.of("live session has been ended"));
                    return;
                }
                getSelf().setAttendState(AttendState.Active);
                // publish(null) starts before the state becomes Running and runs asynchronously;
                // its outcome is not part of the join result.
                publish(null);
                setLiveState(LiveState.Running);
                if (!(joinConfRspModel == null || joinConfRspModel.confInfoModel == null)) {
                    // Members are synced only when the response carries conference info.
                    sessionMembers.syncUserModels(joinConfRspModel.confInfoModel.userList);
                }
                boolean isHost = getSelf() != null && getSelf().isHost();
                // A non-host gets communication mode with the session config, for example
                // setGlobalAudioMode(true, mcsConfig). A host gets normal mode and the default
                // config.
                setGlobalAudioMode(!isHost, !isHost ? mcsConfig : null);
                CallbackUtils3.dispatch(callback, McsLiveSession.this);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                CallbackUtils3.dispatch(callback, errorInfo);
            }
        });
    }
    
    @Override
    public void muteSelf(MuteType muteType, boolean mute) {
        ensureMuteController();
        // Each call builds a conference reference from the current ids, so a mute issued after the
        // ids change targets the new conference.
        this.muteController.toggleMute(new MuteController.ConferenceRef(this.confId, this.cid, this.liveUuid), muteType, mute);
    }
    
    @Override
    public void muteSelfPassive(boolean mute) {
        ensureMuteController();
        this.muteController.toggleMic(mute);
    }
    
    @Override
    public void muteFans(CommandType commandType, List<Long> receiveList) {
        ensureMuteController();
        MuteController muteController = this.muteController;
        MuteController.ConferenceRef conferenceRef = new MuteController.ConferenceRef(this.confId, this.cid, this.liveUuid);
        // A missing command type, a null or empty receiver list, or a controller without rpc is
        // only logged; no command is sent.
        if (commandType == null || receiveList == null || receiveList.isEmpty() || muteController.rpc == null) {
            DDLog.info("MuteController", "[mcs] commandType = ", commandType, ", receiveList = ", receiveList);
        } else {
            muteController.commandMembers(conferenceRef, commandType.getCode(), receiveList);
        }
    }

    // Switches the system audio mode and reapplies the audio device config unless the gray switch disables it.
    private void setGlobalAudioMode(boolean inCommunication, String audioConfig) {
        // The whole body runs only while this switch is closed; when it is open, audio mode and
        // config are left as they are.
        if (!LiveEngine.isGrayFeatureOpen("enable_live_audio_device_config_android", false)) {
            Context context = Doraemon.getContext();
            if (context != null) {
                // Without an app context the mode is not changed, but the device config below is
                // still applied.
                AudioModeSetter.apply((AudioManager) context.getSystemService(Context.AUDIO_SERVICE),
                        inCommunication ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
            }
            // When no audioConfig is given, the config comes from setting
            // "audio_device_default_config_android", with the built-in JSON as its fallback.
            String defaultConfig = LiveEngine.getLemonString("audio_device_default_config_android",
                    "{\"AudioModelConfig\":{\"audioDeviceConfig\":{\"adapt\":{\"audioMode\":0,\"audioSource\":1,\"audioSampleRate\":48000,\"manualConfigAudioClass\":true,\"useJavaAudioClass\":true}}}}");
            new McsConfig().updateAudioDeviceConfig(!TextUtils.isEmpty(audioConfig) ? audioConfig : defaultConfig);
            McsClientInterface client = this.client;
            if (client != null) {
                // Audio options are re-initialised, and recording is turned off and back on, so
                // capture restarts with the new device config. Both steps are skipped when there
                // is no client.
                client.getClient().getAudioDeviceCtl().initAudioOptions(true, false, false, "");
                this.client.enableAudioRecord(false);
                this.client.enableAudioRecord(true);
            }
        }
    }

    /**
     * Common join path for join, accept, start-live responses and resumePushStream. The state
     * becomes Joining first. A connected client goes straight to joinConference; otherwise the
     * token step and connect run before it.
     */
    private void joinInternal(final DDCallback callback) {
        LiveEngine.traceLog(new Object[]{"[mcs] join internal: ", describeLive()});
        setLiveState(LiveState.Joining);
        if (this.client.isConnected()) {
            joinConference(callback);
        } else {
            fetchConfToken(new DDCallback() {
                @Override
                public void onSuccess(Object obj) {
                    joinConference(callback);
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    CallbackUtils3.dispatch(callback, errorInfo);
                }
            });
        }
    }
    
    @Override
    public void startPush() {
        // Publishing is skipped only when the session was destroyed and this switch is open. With
        // the switch closed, it publishes even after destroy.
        if (!this.sessionDestroyed || !LiveEngine.isGrayFeatureOpen("fix_start_push_crash_android", false)) {
            publish(null);
        } else {
            LiveEngine.traceLog(new Object[]{"[mcs] startPush failed session destroyed"});
        }
    }
    
    @Override
    public void stopPush() {
        // Same guard as startPush; it stops only the "camera" publication.
        if (!this.sessionDestroyed || !LiveEngine.isGrayFeatureOpen("fix_start_push_crash_android", false)) {
            getPublishService().stopPublish("camera");
        } else {
            LiveEngine.traceLog(new Object[]{"[mcs] stopPush failed session destroyed"});
        }
    }
    
    @Override
    public boolean isBeautyEnable() {
        MediaControl mediaControl = this.mediaControl;
        return mediaControl != null && mediaControl.isBeautifyEnabled();
    }
    
    @Override
    public void setBeautyEnable(boolean z) {
        MediaControl mediaControl = this.mediaControl;
        if (mediaControl != null) {
            mediaControl.setBeautifyEnabled(z);
        }
    }
    
    @Override
    public void onParticipantJoin(RemoteParticipant remoteParticipant) {
        // Participant join and leave both resync the member's publish state from the participant's
        // current streams.
        syncPublishState(remoteParticipant);
    }
    
    @Override
    public void onParticipantLeave(RemoteParticipant remoteParticipant) {
        syncPublishState(remoteParticipant);
    }
    
    @Override
    public void onStreamAdded(MoziRemoteStream moziRemoteStream) {
        if (moziRemoteStream == null) {
            LiveEngine.traceLog(new Object[]{"[mcs] onStreamAdd stream = null"});
            return;
        }
        LiveEngine.traceLog(new Object[]{"[mcs] onStreamAdd ", moziRemoteStream.getOrigin()});
        // The participant is looked up by the stream's origin. A null participant is logged and
        // ignored in syncPublishState.
        syncPublishState(this.client.getParticipant(moziRemoteStream.getOrigin()));
    }
    
    @Override
    public void onStreamRemoved(MoziRemoteStream moziRemoteStream) {
        if (moziRemoteStream == null) {
            LiveEngine.traceLog(new Object[]{"[mcs] onStreamRemoved stream = null"});
            return;
        }
        LiveEngine.traceLog(new Object[]{"[mcs] onStreamRemoved ", moziRemoteStream.getOrigin()});
        syncPublishState(this.client.getParticipant(moziRemoteStream.getOrigin()));
    }
    
    /**
     * Matches a client participant to a member by session id, on the main handler. The member is
     * publishing when the participant has any stream. Its stream id comes from the first non-null
     * stream and is left unchanged when there is none.
     */
    private void syncPublishState(final RemoteParticipant remoteParticipant) {
        if (remoteParticipant == null) {
            LiveEngine.traceLog(new Object[]{"[mcs] syncPublishState participant = null"});
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                String participantId = remoteParticipant.getParticipantId();
                MemberManager memberManager = sessionMembers;
                // The member is found with SessionIdFilter and the participant id; when no member
                // matches, only a log line is written.
                LiveMember memberBySessionId = memberManager.findFirstMember(new SessionIdFilter(memberManager, participantId));
                if (memberBySessionId != null) {
                    LiveEngine.traceLog("[mcs] syncPublishState ", participantId, ", uid = ", memberBySessionId.getUid());
                    List<MoziRemoteStream> streamList = remoteParticipant.streams.getStreamList();
                    boolean isEmpty = CollectionUtils.isEmpty(streamList);
                    memberBySessionId.setPublishing(!isEmpty);
                    if (streamList != null) {
                        for (MoziRemoteStream moziRemoteStream : streamList) {
                            if (moziRemoteStream != null) {
                                // Only the first non-null stream sets the stream id; the loop
                                // returns right after it.
                                memberBySessionId.setStreamId(moziRemoteStream.getStreamId());
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                LiveEngine.traceLog(new Object[]{"[mcs] member empty, pid = ", participantId});
            }
        });
    }
    
    @Override
    public void onSignalDisconnected(int i) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Any signal loss ends the session with end code 65601, through leave on the main
                // handler.
                leave(65601);
            }
        });
    }
    
    @Override
    public void onMcsEvent(final McsEvent mcsEvent) {
        if (mcsEvent != null) {
            // The event is reported to TraceManager on the calling thread before any reaction is
            // posted.
            Event event = new Event(getConfId(), mcsEvent.getDesc());
            event.code = (int) mcsEvent.getCode();
            event.level = Event.EventLevel.parse((int) mcsEvent.getLevel());
            event.message = mcsEvent.getAttr();
            TraceManager.getInstance().onEvent(event);
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // A bad-network code ends the session with 65602. Other codes reach
                    // dispatchError only when McsErrorFilter.shouldReport allows it.
                    if (mcsEvent.getCode() == McsCode.kMcsErrorBadNetwork.getCode()) {
                        leave(65602);
                    } else if (McsErrorFilter.shouldReport(mcsEvent)) {
                        dispatchError(ResultFactory.createCodePair((int) mcsEvent.getCode(), mcsEvent.getDesc()));
                    }
                }
            });
        }
    }
    
    private Stream makeStream(String sid, int remoteWindth, int remoteHeight) {
        // Builds a borderless rectangle with the next region id and the corner area from
        // makeRemoteRegion; each call uses up one id.
        return new Stream(sid, new RegionBuilder().id(String.valueOf(++layoutIndex)).withoutBox().shape(Shape.RECT).area(makeRemoteRegion(remoteWindth, remoteHeight)).region);
    }
    
    final LayoutRequest buildLayoutParams() {
        // Carries the mixed stream id and the live ids as read at call time.
        return new LayoutRequest(this.liveStreamId, this.confId, this.liveUuid, this.cid);
    }
    
    @Override
    public void switchLayout(String uid1, String uid2) {
        // With both streams found, their regions swap, so each takes the other's position and id,
        // and only those two are sent. With one found, that stream becomes full-picture. With
        // neither found, nothing is sent.
        Stream stream1 = anchorStreams.get(uid1);
        Stream stream2 = anchorStreams.get(uid2);
        LiveEngine.traceLog("[mcs] uid1 = ", uid1, ", uid2 = ", uid2, ", size = ", Integer.valueOf(anchorStreams.size()));
        if (stream1 == null || stream2 == null) {
            if (stream1 == null) {
                stream1 = stream2;
            }
            if (stream1 == null) {
                LiveEngine.traceLog(new Object[]{"[mcs] switchLayout stream1 = null && stream2 = null"});
                return;
            } else {
                setFullscreenStream(stream1);
                return;
            }
        }
        Region region = stream1.region;
        stream1.region = stream2.region;
        stream2.region = region;
        LayoutSetter.ofStreams(Arrays.asList(new Stream[]{stream2, stream1})).setLayout(this.rpc, buildLayoutParams(), null);
    }
    
    private void setFullscreenStream(Stream stream) {
        if (this.mixStreamLayoutOpt) {
            // With mixStreamLayoutOpt on, the default region is used instead of the full-screen
            // one.
            stream.setDefaultRegion();
        } else {
            stream.setFullScreenRegion();
        }
        // The id is forced to "1", the main-picture id. Only this stream is sent, so other entries
        // of streamLayouts are not in that request.
        stream.setRegionId("1");
        LayoutSetter.ofStream(stream).setLayout(this.rpc, buildLayoutParams(), null);
        LiveEngine.traceLog(new Object[]{"[mcs] set fullscreen for stream = ", stream.toJSONObject()});
    }
    
    private Area makeRemoteRegion(int remoteWidth, int remoteHeight) {
        Context context = Doraemon.getContext();
        IFeatureProvider featureProvider = this.featureProvider;
        // A view area from the feature provider overrides the default box; its offsetX and offsetY
        // are used as the box width and height.
        if (featureProvider != null) {
            IFeatureProvider.RemoteViewArea remoteViewArea = featureProvider.getRemoteViewArea();
            if (remoteViewArea != null) {
                return computeRegion(context, remoteWidth, remoteHeight, remoteViewArea.offsetX, remoteViewArea.offsetY);
            }
        }
        int containWidth;
        int containHeight;
        // The default box is 144x256 canvas units with mixStreamLayoutOpt, or 80x107 dp converted
        // to screen pixels.
        if (this.mixStreamLayoutOpt) {
            containWidth = 144;
            containHeight = 256;
        } else {
            containWidth = ActivityUtils2.dpToPx(context, 80.0f);
            containHeight = ActivityUtils2.dpToPx(context, 107.0f);
        }
        return computeRegion(context, remoteWidth, remoteHeight, containWidth, containHeight);
    }
    
    /**
     * Fits the remote frame into the box while keeping its aspect ratio, then anchors the result
     * at the lower right. When the remote frame is relatively taller than the box, height is fixed
     * and width follows; otherwise width is fixed.
     */
    private Area computeRegion(Context context, int remoteWidth, int remoteHeight, int containWidth, int containHeight) {
        boolean isLandscape = ScreenUtils.isLandscape();
        double containH = containHeight;
        double containW = containWidth;
        double remoteH = remoteHeight;
        double remoteW = remoteWidth;
        double remoteRatio = remoteH / (remoteW * 1.0);
        // For a 144x256 box the box ratio is 256/144 ≈ 1.778. A 640x480 remote has ratio 0.75, so
        // maxRatio is 1.778 and width is the limiting side.
        double maxRatio = Math.max(containH / (containW * 1.0), remoteRatio);
        if (this.mixStreamLayoutOpt) {
            // Fixed 720x1280 (or 1280x720) canvas for the mixed stream.
            boolean remoteLandscape = remoteWidth > remoteHeight;
            // For a landscape remote frame the box is turned, so its long side is horizontal:
            // 144x256 becomes 256 wide and 144 high.
            int boxHeight = remoteLandscape ? Math.min(containWidth, containHeight) : Math.max(containWidth, containHeight);
            int boxWidth = remoteLandscape ? Math.max(containWidth, containHeight) : Math.min(containWidth, containHeight);
            int width;
            int height;
            // Example on a portrait screen with remote 640x480: the ratio 0.75 differs from 1.778,
            // so width = 256, height = (int)(0.75*256) = 192, left = 720-256-76 = 388 and top =
            // 1280-192-60 = 1028.
            if (remoteRatio == maxRatio) {
                height = boxHeight;
                width = (int) (boxHeight / remoteRatio);
            } else {
                width = boxWidth;
                height = (int) (remoteRatio * boxWidth);
            }
            // The right margin is 12 in landscape and 76 in portrait; the bottom margin is 60 in
            // both.
            int padding = isLandscape ? 12 : 76;
            int canvasWidth = isLandscape ? 1280 : 720;
            int canvasHeight = isLandscape ? 720 : 1280;
            int left = canvasWidth - width - padding;
            int top = canvasHeight - height - 60;
            LiveEngine.traceLog("[mcs] makeRegion remoteWidth = ", Integer.valueOf(remoteWidth), "; remoteHeight = ",
                    Integer.valueOf(remoteHeight), "; containWidth = ", Integer.valueOf(containWidth), "; containHeight = ",
                    Integer.valueOf(containHeight), "; containH = ", Integer.valueOf(boxHeight), "; containW = ", Integer.valueOf(boxWidth),
                    "; isLand = ", Boolean.valueOf(isLandscape), "; padding = ", Integer.valueOf(padding), "; left = ",
                    Integer.valueOf(left), "; top = ", Integer.valueOf(top), "; w = ", Integer.valueOf(width), "; h = ",
                    Integer.valueOf(height));
            return Area.createArea(left, top, width, height, canvasWidth, canvasHeight);
        }
        // Screen-pixel path, used when mixStreamLayoutOpt is off.
        int screenWidth = ActivityUtils2.getScreenWidth(context);
        int screenHeight = ActivityUtils2.getScreenHeight(context);
        int logRemoteWidth;
        int logRemoteHeight;
        // These values are only logged. In landscape the pair is ordered with the larger side
        // first; the calculation below uses the original remoteWidth and remoteHeight.
        if (isLandscape) {
            logRemoteWidth = Math.max(remoteWidth, remoteHeight);
            if (remoteHeight != logRemoteWidth) {
                logRemoteWidth = remoteWidth;
                logRemoteHeight = remoteHeight;
            } else {
                logRemoteHeight = remoteWidth;
            }
        } else {
            logRemoteWidth = remoteWidth;
            logRemoteHeight = remoteHeight;
        }
        int fitWidth;
        int fitHeight;
        // Example where 80dp is 160px and 107dp is 214px: remote 640x480 has ratio 0.75, below
        // 214/160 = 1.3375. That gives fitWidth 160 and fitHeight (int)(0.75*160) = 120.
        if (remoteRatio == maxRatio) {
            fitWidth = (int) (containH / remoteRatio);
            fitHeight = containHeight;
        } else {
            fitHeight = (int) (remoteRatio * containW);
            fitWidth = containWidth;
        }
        // Scaled by 1.7, so 160x120 becomes 272x204.
        int width = (int) (fitWidth * 1.7);
        int height = (int) (fitHeight * 1.7);
        int virtualBarHeight = ScreenUtils.getVirtualBarHeight();
        // The right margin is 6dp, plus the navigation bar height in landscape. In portrait the
        // bar height is taken off top instead.
        int padding = ActivityUtils2.dpToPx(context, 6.0f) + (isLandscape ? virtualBarHeight : 0);
        int bottomMargin = ActivityUtils2.dpToPx(context, 30.0f);
        int left = screenWidth - width - padding;
        int occupiedHeight;
        // Example on a 1080x2160 portrait screen with no bar and 30dp = 60px: left = 1080-272-12 =
        // 796. With the switch open, top = 2160-204-60 = 1896. With it closed, 346 is used and top
        // = 1754.
        if (LiveEngine.isGrayFeatureOpen("enable_fix_mix_stream_height_android", true)) {
            occupiedHeight = height;
        } else {
            occupiedHeight = (int) (height * 1.7);
        }
        int top = screenHeight - occupiedHeight - (!isLandscape ? virtualBarHeight : 0) - bottomMargin;
        LiveEngine.traceLog("[mcs] makeRegion remoteWidth = ", Integer.valueOf(logRemoteWidth), "; remoteHeight = ", Integer.valueOf(logRemoteHeight),
                "; containWidth = ", Integer.valueOf(containWidth), "; containHeight = ", Integer.valueOf(containHeight), "; screenWidth = ",
                Integer.valueOf(screenWidth), "; screenHeight = ", Integer.valueOf(screenHeight), "; isLand = ", Boolean.valueOf(isLandscape),
                "; virtualHeight = ", Integer.valueOf(virtualBarHeight), "; padding = ", Integer.valueOf(padding), "; left = ",
                Integer.valueOf(left), "; top = ", Integer.valueOf(top), "; w = ", Integer.valueOf(width), "; h = ",
                Integer.valueOf(height));
        // A negative coordinate or size is reported as an event state; the area is still returned
        // as computed.
        if (this.featureProvider != null && (left < 0 || top < 0 || width < 0 || height < 0)) {
            this.featureProvider.commitEventState("scene_mix_stream_negative", "1");
        }
        return Area.createScreenArea(context, left, top, width, height);
    }
    
    @Override
    public void onMemberAdd(LiveMember liveMember) {
        if (liveMember == null) {
            LiveEngine.traceLog(new Object[]{"[mcs] McsLiveSession onMemberAdd member = null"});
            return;
        }
        LiveEngine.traceLog("[mcs] onMemberAdd ", liveMember.getUid(), ", sid = ", liveMember.getSessionId());
        // Only a member that already has a session id triggers a sync, because the participant is
        // looked up by that id.
        if (!StringUtils.isEmpty(liveMember.getSessionId())) {
            syncPublishState(this.client.getParticipant(liveMember.getSessionId()));
        }
    }
    
    @Override
    public void onMemberStateChange(StateChangeEvent stateChange) {
        if (stateChange == null) {
            return;
        }
        // Only a session-id change on a non-null member, or any publish change, continues to the
        // sync.
        if ((stateChange.member == null || stateChange.type != StateType.SessionId) && stateChange.type != StateType.Publish) {
            return;
        }
        LiveEngine.traceLog(new Object[]{"[mcs] onMemberStateChanged, event = ", stateChange});
        syncPublishState(this.client.getParticipant(stateChange.member.getSessionId()));
    }
    
    @Override
    public void onMemberRemove(LiveMember liveMember) {
        if (liveMember == null) {
            LiveEngine.traceLog(new Object[]{"[mcs] McsLiveSession onMemberRemove member = null"});
            return;
        }
        LiveEngine.traceLog("[mcs] onMemberRemove ", liveMember.getUid(), ", sid = ", liveMember.getSessionId());
    }
    
    @Override
    public void setSwitchToFans(boolean switchToFans) {
        this.switchToFans = switchToFans;
    }
    
    @Override
    public void addLiveMemberListener(final LiveMemberListener listener) {
        LiveMemberWatcher memberWatcher = this.memberWatcher;
        LiveMemberListener wrapper = new LiveMemberListener() {
            // Remote streams by stream id, kept to detach their frame size listeners later.
            private final Map<String, MoziRemoteStream> remoteStreams = new HashMap<>();
            
            @Override
            public void onLiveMemberAdd(final LiveMember member) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // On each added member, a host switches to communication mode with the
                        // session config.
                        if (getSelf() != null && getSelf().isHost()) {
                            setGlobalAudioMode(true, mcsConfig);
                        }
                        if (listener != null) {
                            listener.onLiveMemberAdd(member);
                        }
                        MoziRemoteStream remoteStream;
                        // Only a host mixes remote streams; for others the handler ends after
                        // forwarding the event.
                        if (getSelf().isHost()) {
                            StreamProvider<RtcStream> participantStreamProvider = StreamHelper.getParticipantStreamProvider(client, member.getSessionId());
                            remoteStream = null;
                            if (participantStreamProvider != null) {
                                List<RtcStream> streamList = participantStreamProvider.getStreamList();
                                if (streamList != null && !streamList.isEmpty()) {
                                    // Only the participant's first stream is used, and only when
                                    // it is a MoziRemoteStream.
                                    Object rtcStream = streamList.get(0);
                                    if (rtcStream instanceof MoziRemoteStream) {
                                        remoteStream = (MoziRemoteStream) rtcStream;
                                    }
                                }
                            }
                            if (mixStreamLayoutOpt) {
                                // The entry is stored under the member's stream id, even when
                                // remoteStream is null.
                                remoteStreams.put(member.getStreamId(), remoteStream);
                            }
                            final MoziRemoteStream moziRemoteStream = remoteStream;
                            final String uid = member.getUid();
                            if (moziRemoteStream == null) {
                                LiveEngine.traceLog(new Object[]{"[mcs] mixStream remoteStream null"});
                                return;
                            }
                            LiveEngine.traceLog(new Object[]{"[mcs] mixStream remoteStream ", uid});
                            // The server mixes this stream into the live picture first; its layout
                            // region is added only after the mix succeeds.
                            rpc.mixStream(new ConfParams(McsLiveSession.this.cid, McsLiveSession.this.liveUuid, McsLiveSession.this.confId), moziRemoteStream.getStreamId(), new DDCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    LiveEngine.traceLog(new Object[]{"[mcs] mixStream remoteStream succ"});
                                    List<Resolution> resolutions = SubscribeParamsHelper.getResolutions(moziRemoteStream.remoteStream);

                                    if (resolutions.isEmpty()) {
                                        LiveEngine.traceLog(new Object[]{"[mcs] addStreamLayout resolutions empty"});
                                        return;
                                    }
                                    Resolution resolution = null;
                                    // The first non-null resolution supplies the frame size for
                                    // the corner region.
                                    for (Resolution resolution2 : resolutions) {
                                        if (resolution2 != null) {
                                            resolution = resolution2;
                                            break;
                                        }
                                    }

                                    if (resolution == null) {
                                        LiveEngine.traceLog(new Object[]{"[mcs] addStreamLayout no resolution"});
                                        return;
                                    }
                                    int w = resolution.width;
                                    int h = resolution.height;
                                    // The stream is stored in streamLayouts by stream id and in
                                    // anchorStreams by uid, then the full set is sent. For
                                    // example, a 640x480 resolution gets the 256x192 region traced
                                    // in computeRegion.
                                    Stream stream = makeStream(moziRemoteStream.getStreamId(), w, h);
                                    streamLayouts.put(moziRemoteStream.getStreamId(), stream);
                                    LiveEngine.traceLog("[mcs] add uid = ", uid, " to map");
                                    anchorStreams.put(uid, stream);
                                    LayoutSetter.ofStreams(streamLayouts.values()).setLayout(rpc, buildLayoutParams(), null);
                                    if (mixStreamLayoutOpt) {
                                        String streamId = moziRemoteStream.getStreamId();

                                        if (!TextUtils.isEmpty(streamId)) {
                                            LiveEngine.traceLog(new Object[]{"McsLiveSession-addStreamLayout add frameSizeListener: streamId = ", streamId});

                                            // The observer is kept under the same stream id, so
                                            // removal can detach this exact instance.
                                            FrameSizeObserver observer = new FrameSizeObserver(streamId);

                                            frameSizeListeners.put(streamId, observer);
                                            moziRemoteStream.addFrameSizeListener(observer);
                                        }
                                    }
                                }

                                @Override
                                public void onFail(ErrorInfo errorInfo) {
                                    LiveEngine.traceLog("[mcs] mixStream remoteStream failed, code = ", String.valueOf(errorInfo.code), ", reason = ", errorInfo.message);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onLiveMemberRemove(final LiveMember liveMember) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getSelf() != null && getSelf().isHost()) {
                            // On each removal, a host returns to normal mode with the default
                            // config.
                            setGlobalAudioMode(false, null);
                        }
                        if (listener != null) {
                            listener.onLiveMemberRemove(liveMember);
                        }
                        String streamId = liveMember.getStreamId();
                        // A member without a stream id causes no layout change.
                        if (TextUtils.isEmpty(streamId)) {
                            LiveEngine.traceLog(new Object[]{"[mcs] onLiveMemberRemove streamId isEmpty"});
                        } else {
                            streamLayouts.remove(streamId);
                            anchorStreams.remove(liveMember.getUid());
                            LiveEngine.traceLog("[mcs] remove uid = ", liveMember.getUid(), "; streamId = ", streamId, " from map");
                            // If one stream remains, it goes full-picture through
                            // setFullscreenStream. If several remain, the whole set is resent. If
                            // none remain, nothing is sent.
                            if (!streamLayouts.isEmpty()) {
                                // A single remaining stream takes the whole layout.
                                if (streamLayouts.size() == 1) {
                                    setFullscreenStream(streamLayouts.values().iterator().next());
                                } else {
                                    LayoutSetter.ofStreams(streamLayouts.values()).setLayout(rpc, buildLayoutParams(), null);
                                }
                            }
                            if (mixStreamLayoutOpt) {
                                MoziRemoteStream remove = remoteStreams.remove(streamId);

                                if (remove != null) {
                                    LiveEngine.traceLog(new Object[]{"McsLiveSession-onLiveMemberRemove removeFrameSizeListener: streamId = ", streamId});
                                    remove.removeFrameSizeListener(frameSizeListeners.remove(streamId));
                                }
                            }
                        }

                        // After destroy, the wrapper unregisters on the next removal. The field is
                        // cleared, so this happens once.
                        if (sessionDestroyed && McsLiveSession.this.memberListener != null) {
                            McsLiveSession.this.memberWatcher.removeListener(McsLiveSession.this.memberListener);
                            McsLiveSession.this.memberListener = null;
                        }
                    }
                });
            }
        };
        this.memberListener = wrapper;
        // The list is checked first, so the same wrapper object is never added twice.
        if (!memberWatcher.listeners.contains(wrapper)) {
            memberWatcher.listeners.add(wrapper);
        }
    }
    
    @Override
    public List<LiveMember> getMembers() {
        // Returns the watcher's own list object.
        return this.memberWatcher.members;
    }

    @Override
    public void removeLiveMemberListener(LiveMemberListener liveMemberListener) {
        this.memberWatcher.removeListener(liveMemberListener);
    }
    
    /**
     * Starts the "camera" publication. Unless the state is Ended, it subscribes to the global
     * stream and reapplies a closed camera as a muted track. A host then pushes the mixed stream
     * to the live URL and sets its own layout, and its callback gets the layout result. A
     * non-host's callback gets the publish result.
     */
    @Override
    public void publish(final DDCallback callback) {
        getPublishService().startPublish(new PublishService.PublishParams("camera"), new DDCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (getState() == LiveState.Ended) {
                    DDLog.info("McsLiveSession", "[mcs] conf has been destroyed");
                } else {
                    getSubscribeService().subscribeGlobal();
                    if (!isCameraOpen()) {
                        // The track is muted locally and marked muted on the server, so a camera
                        // closed before publishing stays off for viewers.
                        getPublishService().mute("camera", MediaConstraints.TrackKind.VIDEO, true, null);
                        ensureMuteController();
                        muteController.setMuteRemote(new MuteController.ConferenceRef(confId, cid, liveUuid), MuteType.VIDEO, true);
                    }
                    if (getSelf().isHost()) {
                        // With no mixed stream or an empty stream id, the host path only logs and
                        // returns.
                        MoziRemoteStream mcuStream = client.getMcuStream();
                        if (mcuStream == null) {
                            LiveEngine.traceLog(new Object[]{"[mcs] mcuStream = null"});
                            return;
                        }
                        String streamId = mcuStream.getStreamId();
                        if (TextUtils.isEmpty(streamId)) {
                            LiveEngine.traceLog(new Object[]{"[mcs] streamId empty"});
                            return;
                        }
                        // Stored before pushStream, so the layout requests that follow carry this
                        // id.
                        liveStreamId = streamId;
                        PushLiveStreamReqModel pushLiveStreamReqModel = new PushLiveStreamReqModel();
                        pushLiveStreamReqModel.rtmpUrl = getLiveUrl();
                        pushLiveStreamReqModel.conferenceId = getConfId();
                        pushLiveStreamReqModel.uuid = getLiveId();
                        pushLiveStreamReqModel.cid = getCid();
                        pushLiveStreamReqModel.streamId = streamId;
                        rpc.pushStream(new ConfParams(getCid(), getLiveId(), getConfId()), streamId, getLiveUrl(), new DDCallback() {
                            @Override
                            public void onFail(ErrorInfo errorInfo) {
                                CallbackUtils3.dispatch(callback, errorInfo);
                            }

                            @Override
                            public void onSuccess(Object obj) {
                                // With the screencast switch open, the camera layout is built by
                                // updateStreamLayout, the same logic that screencast changes use.
                                if (LiveEngine.isGrayFeatureOpen("enable_mcs_screencast_android", false)) {
                                    updateStreamLayout("camera", callback);
                                } else {
                                    MoziRemoteStream selfStream = client.getSelfStream();
                                    if (selfStream != null) {
                                        String streamId = selfStream.getStreamId();
                                        if (!TextUtils.isEmpty(streamId)) {
                                            Area screenArea;
                                            if (mixStreamLayoutOpt) {
                                                screenArea = Area.getDefaultArea();
                                            } else {
                                                screenArea = Area.getScreenArea();
                                            }
                                            // The host's own stream fills the picture with id "1":
                                            // the default area with mixStreamLayoutOpt, otherwise
                                            // the screen area.
                                            Stream stream = new Stream(streamId, new RegionBuilder().id("1").withoutBox().shape(Shape.RECT).area(screenArea).region);
                                            if (featureProvider != null) {
                                                String anchorId = featureProvider.getAnchorId();
                                                if (!TextUtils.isEmpty(anchorId)) {
                                                    LiveEngine.traceLog("[mcs] add anchorId = ", anchorId, ", to map");
                                                    anchorStreams.put(anchorId, stream);
                                                }
                                            } else {
                                                LiveEngine.traceLog(new Object[]{"[mcs] pushStream anchorId empty"});
                                            }
                                            // Keyed by stream id, so a repeated publish replaces
                                            // this entry instead of adding one.
                                            streamLayouts.put(streamId, stream);
                                            LayoutSetter.ofStream(stream).setLayout(rpc, buildLayoutParams(), callback);
                                        }
                                    }
                                }
                            }
                        });
                        return;
                    }
                    CallbackUtils3.dispatch(callback, obj);
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                CallbackUtils3.dispatch(callback, errorInfo);
            }
        });
    }
    
    @Override
    public boolean isLinkerOn(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        Integer num = userStatuses.get(uid);
        // Active only when a status is stored and it equals the Active server state; an empty uid
        // returns false without a lookup.
        if (num != null && AttendState.Active.serverState() == num) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean hasUserExceedLimit() {
        // Counts Active statuses and returns true as soon as the fifth one is found. Four Active
        // users give false.
        int i = 0;
        for (String anchorId : this.userStatuses.keySet()) {
            if (AttendState.Active.serverState() == ((Integer) this.userStatuses.get(anchorId))) {
                i++;
            }
            if (i >= 5) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public List<Long> getLinkMicUserIds() {
        // Returns null, not an empty list, when no status is stored.
        if (this.userStatuses == null || this.userStatuses.isEmpty()) {
            return null;
        }
        List<Long> arrayList = new ArrayList<>(this.userStatuses.size());
        for (String anchorId : this.userStatuses.keySet()) {
            if (anchorId != null) {
                // -1 is the fallback passed to IntParser; any id that yields -1 is skipped.
                long parseLong = IntParser.parseLong(anchorId, -1L);
                if (parseLong != -1L) {
                    arrayList.add(Long.valueOf(parseLong));
                }
            }
        }
        return arrayList;
    }
    
    @Override
    public String getPeerUid() {
        // Returns the first Active user in the map's iteration order. ConcurrentHashMap keeps no
        // particular order, so with several Active users any one of them may come back.
        for (String anchorId : this.userStatuses.keySet()) {
            if (((Integer) this.userStatuses.get(anchorId)).intValue() == AttendState.Active.serverState()) {
                return anchorId;
            }
        }
        return null;
    }
    
    @Override
    public void setUserStatus(String anchorId, Integer num) {
        if (!TextUtils.isEmpty(anchorId)) {
            this.userStatuses.put(anchorId, num);
        }
    }
    
    @Override
    public int getUserStatus(String anchorId) {
        // -1 for an empty id or an unknown user.
        if (TextUtils.isEmpty(anchorId)) {
            return -1;
        }
        Integer num = (Integer) this.userStatuses.get(anchorId);
        return num == null ? -1 : num.intValue();
    }
    
    @Override
    public void removeUserStatus(String anchorId) {
        if (!TextUtils.isEmpty(anchorId)) {
            this.userStatuses.remove(anchorId);
        }
    }
    
    @Override
    public void clearUserStatus() {
        this.userStatuses.clear();
    }
    
    @Override
    public void setVideoEncoderBitrate(long bitrate) {
    }
    
    @Override
    public void setConfMediaFlag(int i) {
    }
    
    @Override
    public void setLiveState(LiveState liveState) {
        super.setLiveState(liveState);
        // Entering Running moves the heartbeat into its running phase and tells the client it is
        // ready. Other states only update the base state.
        if (liveState == LiveState.Running) {
            this.heartbeat.onRunning();
            this.client.ready();
        }
    }

    @Override
    public void resumePushStream(String cid, String liveUuid, String liveUrl, final DDCallback<GetNewestConfInfoRspModel> callback) {
        this.liveUrl = liveUrl;
        IRpc rpc = this.rpc;
        this.cid = cid;
        this.liveUuid = liveUuid;
        // The conference id is sent as null because it is what this request returns.
        rpc.getNewestConfInfo(new ConfParams(cid, liveUuid, null), new DDCallback<GetNewestConfInfoRspModel>() {
            @Override
            public void onSuccess(final GetNewestConfInfoRspModel getNewestConfInfoRspModel) {
                // Without conference info no join is tried, and the callback gets a failure.
                if (getNewestConfInfoRspModel.confInfo != null) {
                    confId = getNewestConfInfoRspModel.confInfo.conferenceId;
                    getSelf().setRole(2);
                    joinInternal(new DDCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (callback != null) {
                                callback.onSuccess(getNewestConfInfoRspModel);
                            }
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            if (callback != null) {
                                callback.onFail(errorInfo);
                            }
                        }
                    });
                } else {
                    CallbackUtils3.dispatch(callback, ErrorInfo.of("conf info is null"));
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
    public void onMemberJoinConf(LinkMicConfUserModel linkMicConfUserModel) {
    }
    
    @Override
    public void receiveCommand(ConfCommand confCommand) {
    }
    
    @Override
    public void startScreencast(ScreenCaster.ScreenCastParams params, final DDCallback callback) {
        // On success the caller gets Boolean true; the layout change arrives separately through
        // onScreencastChange.
        getScreencastService().startScreenCast(params, new DDCallback() {
            @Override
            public void onSuccess(Object screenCastParams) {
                LiveEngine.traceLog(new Object[]{"McsLiveSession-startScreencast-onSuccess"});
                CallbackUtils3.dispatch(callback, Boolean.valueOf(true));
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                LiveEngine.traceLog(new Object[]{"McsLiveSession-startScreencast-onFail: ", ErrorInfo.describe(errorInfo)});
                CallbackUtils3.dispatch(callback, errorInfo);
            }
        });
    }
    
    @Override
    public void onScreencastChange(boolean switchOn) {
        // Turning screencast on moves the "screen-cast" publication into the layout, and turning
        // it off restores "camera". The outcome is only logged.
        updateStreamLayout(switchOn ? "screen-cast" : "camera", new DDCallback() {
            @Override
            public void onSuccess(Object obj) {
                LiveEngine.traceLog(new Object[]{"McsLiveSession-onScreencastChange: onSuccess"});
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                LiveEngine.traceLog(new Object[]{"McsLiveSession-onScreencastChange: ", ErrorInfo.describe(errorInfo)});
            }
        });
    }
    
    /**
     * Places the local publication of the given media type into the mixed layout, removes the
     * anchor's earlier stream entries as filtered below, and sends the full set.
     */
    private void updateStreamLayout(String mediaType, DDCallback listener) {
        String publicationId = this.client.getPublisher().getPublicationId(mediaType);
        // With no publication for this media type, the call fails with -1 and nothing is sent.
        if (TextUtils.isEmpty(publicationId)) {
            CallbackUtils3.dispatch(listener, ErrorInfo.of(-1, "updateStreamLayout streamId empty"));
            return;
        }
        Area region;
        String defaultIdIndex = "1";
        String defaultIdIndex2 = null;

        if (featureProvider != null) {
            defaultIdIndex2 = featureProvider.getAnchorId();
        } else {
            LiveEngine.traceLog(new Object[]{"[mcs] pushStream anchorId empty"});
        }
        String defaultIdIndex3 = defaultIdIndex;
        // Example with mixStreamLayoutOpt on a portrait screen and no provider view area:
        // makeRemoteRegion(720, 1280) has ratio 1280/720, equal to 256/144. That gives height 256,
        // width 144, left 500 and top 964.
        if (switchToFans) {
            defaultIdIndex3 = String.valueOf(++layoutIndex);

            if (mixStreamLayoutOpt) {
                boolean isLand = ScreenUtils.isLandscape();
                region = this.makeRemoteRegion(isLand ? 1280 : 720, isLand ? 720 : 1280);
            } else {
                Context context = Doraemon.getContext();
                region = this.makeRemoteRegion(ActivityUtils2.getScreenWidth(context), ActivityUtils2.getScreenHeight(context));
            }
        } else {
            if (this.mixStreamLayoutOpt) {
                region = Area.getDefaultArea();
            } else {
                region = Area.getScreenArea();
            }
        }
        // Besides its region, the stream carries the media type and the anchor id.
        Stream stream = new Stream(publicationId, new RegionBuilder().id(defaultIdIndex3).withoutBox().shape(Shape.RECT).area(region).region, mediaType, defaultIdIndex2);
        if (!TextUtils.isEmpty(defaultIdIndex2)) {
            LiveEngine.traceLog(new Object[]{"[mcs] add anchorId = ", defaultIdIndex2, ", to map"});
            anchorStreams.put(defaultIdIndex2, stream);
        }
        // Drop the anchor's previous stream layouts before adding the new one.
        if (!streamLayouts.isEmpty()) {
            Iterator<Map.Entry<String, Stream>> it = streamLayouts.entrySet().iterator();
            
            while (it.hasNext()) {
                Stream stream2;
                Map.Entry<String, Stream> entry = it.next();
                if (!(entry == null || entry.getValue() == null)) {
                    stream2 = entry.getValue();

                    // Removes entries whose label equals the anchor id: all of them when the
                    // switch is open, or only those whose ownerUid differs from the media type
                    // when it is closed. TextUtils.equals treats two nulls as equal, so a null
                    // anchor id matches streams with a null label.
                    if (TextUtils.equals(stream2.label, defaultIdIndex2) && (LiveEngine.isGrayFeatureOpen("optimize_anchor_only_one_stream_android", false) || !TextUtils.equals(stream2.ownerUid, mediaType))) {
                        it.remove();
                    }
                }
            }
        }
        // Put after the removal. If the key is still present, LinkedHashMap keeps its old position
        // in the order sent.
        streamLayouts.put(publicationId, stream);
        LayoutSetter.ofStreams(streamLayouts.values()).setLayout(rpc, buildLayoutParams(), listener);
    }
    
    @Override
    public void startAudioShare(final DDCallback<Object> callback) {
        // On success the caller gets Boolean true; a failure is logged and passed through.
        getScreencastService().startAudioShare(new DDCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                LiveEngine.traceLog(new Object[]{"McsLiveSession-startAudioShare-onSuccess"});
                CallbackUtils3.dispatch(callback, Boolean.valueOf(true));
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                LiveEngine.traceLog(new Object[]{"McsLiveSession-startAudioShare-onFail: ", ErrorInfo.describe(errorInfo)});
                CallbackUtils3.dispatch(callback, errorInfo);
            }
        });
    }
    
    @Override
    public void stopAudioShare() {
        getScreencastService().stopAudioShare();
    }
    
    private void connectClient(String token, String mcsConfig, final DDCallback callback) {
        McsLog.log("McsLiveSession", "[mcs] mcs join live " + describeLive());
        // An empty token fails before connect is called.
        if (TextUtils.isEmpty(token)) {
            CallbackUtils3.dispatch(callback, ErrorInfo.of("token is empty"));
            return;
        }
        this.client.connect(token, mcsConfig, new DDCallback() {
            @Override
            public void onSuccess(Object mcsClient) {
                McsLog.log("McsLiveSession", "[mcs] join live success, self pid : " + client.getSelfPid());
                // A connect that finishes after the session ended is reported as a failure, so
                // joinConference is not reached.
                if (getState() == LiveState.Ended) {
                    DDLog.info("McsLiveSession", "[mcs] conf has been destroyed");
                    CallbackUtils3.dispatch(callback, ErrorInfo.of("live session has been destroyed"));
                    return;
                }
                CallbackUtils3.dispatch(callback, mcsClient);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                McsLog.log("McsLiveSession", "[mcs] join live failed," + ErrorInfo.describe(errorInfo));
                CallbackUtils3.dispatch(callback, errorInfo);
            }
        });
    }
    
    private String describeLive() {
        return StringUtils.concat("live id: ", getLiveId(), ", cid: ", getCid(), ", confId: ", getConfId());
    }
    
    McsLiveSession(Context context, ClientOptions options) {
        // Read once here; later changes to the switch do not affect this session.
        this.fixLayoutRegion = LiveEngine.isGrayFeatureOpen("fix_set_layout_wrong_region_android", false);
        this.client = new MoziClient(context, options) {
            @Override
            public final void onStats(SdkStatsList stats) {
                // Stats are forwarded to session listeners after the client's own handling.
                super.onStats(stats);
                McsLiveSession.this.dispatchStats(stats);
            }
        };
        this.client.addObserver(this);
        this.mediaControl = new MediaControlImpl(this.client);
        this.sessionMembers = new MemberManager();
        MemberManager memberManager = this.sessionMembers;
        memberManager.liveSession = this;
        // The self member is created only when missing, at index 0. Its uid comes from the feature
        // provider, or else from AccountService.
        if (memberManager.getSelfMember() == null) {
            String uid = LiveEngine.featureProvider.getCurrentUid();
            if (TextUtils.isEmpty(uid)) {
                AccountService accountService = BeanContext.getBean(AccountService.class);
                if (accountService != null) {
                    uid = accountService.getUid();
                }
            }
            memberManager.addMember(0, new LiveMember(uid, true));
        }
        // The manager listens to its self member's state changes.
        memberManager.getSelfMember().addStateChangeListener(memberManager);
        LiveDataHolder factory = LiveEngine.SingletonHolder.getInstance().getFactory();
        // Registered in the global list once; destroy removes it.
        if (!factory.memberManagers.contains(memberManager)) {
            factory.memberManagers.add(memberManager);
        }
        this.sessionMembers.addMemberListener(this);
        // rpc needs this session. apiRegistry needs both client and rpc, so it is built after them
        // and initialised before any service lookup.
        this.rpc = new LiveRpcImpl(this);
        this.apiRegistry = new ApiFactory(this, this.client, this.rpc);
        this.apiRegistry.init();
        this.featureProvider = LiveEngine.featureProvider;
        this.memberWatcher = new LiveMemberWatcher(this);
        this.heartbeat = new LiveAudioController();
        this.heartbeat.start();
        // Comes last because the screencast service is obtained from the initialised registry.
        getScreencastService().addScreencastObserver(this);
    }
}
