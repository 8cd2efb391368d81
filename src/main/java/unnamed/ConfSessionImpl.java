/*
 * Runs one conference session from creation or an incoming invite, through joining and running, to
 * its end. It ties together an RTC client, an RPC service, a member manager, a stream manager and
 * a service hub. makeCall, join and accept reach joinInternal, which connects the media client
 * (fetching access info first if none is cached), publishes the camera stream and subscribes audio
 * as the biz delegate dictates, then sends the app-level join RPC. checkRunningState moves the
 * session to Running once its conditions hold. Client callbacks for participants, streams, events
 * and disconnects update member publish state and can end the session through leave. leave,
 * terminate and reject send their RPCs before destroy tears down and sets Ended.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mcs.hook.McsHook;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.bean.AccountService;
import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.CoreEventCenter;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.ISelfStatusReporter;
import com.alibaba.android.mozisdk.conf.NetworkQuality;
import com.alibaba.android.mozisdk.conf.NetworkType;
import com.alibaba.android.mozisdk.conf.Orientation;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.conf.VideoFrameListener;
import com.alibaba.android.mozisdk.conf.biz.ConfBizDelegate;
import com.alibaba.android.mozisdk.conf.config.ClientConfig;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.conf.service.CaptureService;
import com.alibaba.android.mozisdk.conf.service.ConfBusinessService;
import com.alibaba.android.mozisdk.conf.service.ConfLockService;
import com.alibaba.android.mozisdk.conf.service.ControlService;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.RenderService;
import com.alibaba.android.mozisdk.conf.service.ScreencastService;
import com.alibaba.android.mozisdk.conf.service.SubscribeService;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.conf.service.confrpc.LayoutConfigSetter;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.PushLiveStreamModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.SetLayoutModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.audio.ConfAudioProcess;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.CellularStrategy;
import com.alibaba.android.mozisdk.mozi.client.ClientSwitchKey;
import com.alibaba.android.mozisdk.mozi.client.ClientSwitchProvider;
import com.alibaba.android.mozisdk.mozi.client.MCS;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.mozi.client.RtcParticipant;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.log.MoziLogComponent;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.mozi.session.IHeartBeat;
import com.alibaba.android.mozisdk.mozi.session.MediaControl;
import com.alibaba.android.mozisdk.mozi.session.sdk.RtcSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.tools.EventIntervalController;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.Visitor;
import com.alibaba.doraemon.Doraemon;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.Logging;

import owt.base.ActionCallbackUtil;
import owt.base.McsCode;
import owt.base.McsConfigUtils;
import owt.base.MediaConstraints;
import owt.base.NetworkEnv;
import owt.base.OWT;
import owt.base.OwtClientConfig;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.api.IAudioDeviceCtl;
import owt.base.ipc.Configuration;
import owt.base.log.OwtLog;
import owt.base.thread.ThreadHelper;
import owt.conference.ipc.remote.OwtRemoteProcessWarmUp;
import owt.conference.ipc.remote.OwtRemoteService;

/**
 * Receives member changes from its own member manager and participant, stream and event callbacks
 * from the RTC client; the constructor registers it with both.
 */
public class ConfSessionImpl extends BaseConfSession implements IConfSession.MemberListener,
        RtcClient.ClientObserver {
    private static final String TAG = "MoziConfSession";
    /**
     * Mutable conference description shared with helpers; confId is filled in from the create
     * result, the join request or the connected client, whichever comes last.
     */
    ConfInfo confInfo;
    private Context context;
    private EngineType engineType;
    /**
     * Chosen once in the constructor as receiver or speaker from ConfInfo.useReceiver(), and
     * released in destroyInternal.
     */
    private AudioDeviceHub.AudioHandle audioModeManager;
    private StreamManager streamManager;
    /**
     * Factory for the RTC client and the RPC service, picked by engine type in the constructor; it
     * also gets a first look at participant leaves.
     */
    private RtcSession sdkSession;
    RtcClient rtcClient;
    /**
     * Starts as a default preset and is only ever replaced by setPreset with a non-null value, so
     * it is not null when read.
     */
    ConfPreset confPreset = new ConfPreset();
    IConfRpcService rpcService;
    private SessionLogger logger = new SessionLogger(TAG);
    private CommandRegistry commandRegistry;
    private ISelfStatusReporter statusReporter;
    private ParticipantTracker participantTracker;
    /**
     * Reason code for the session's end, set by leave, terminate, reject and the failure paths
     * before destroy; closeConf and getLeaveSubStatus map some values to server sub-status codes.
     */
    int endedCode;
    MediaControl mediaControl;
    /**
     * Timing and outcome recorder for access info, connect, subscribe, publish and join steps;
     * ServiceHub and helper callbacks also receive it.
     */
    PublishStats sessionRecord;
    /**
     * Public and replaceable: setLargeConf(true) deactivates this heartbeat and installs a
     * LargeConfHeartBeat in its place.
     */
    public IHeartBeat heartBeat;

    /**
     * Set by the first non-null prepareCall and kept; makeCall refuses to run while it is null.
     */
    private CreateConfRequest createRequest;
    /**
     * Non-null once the server created the conference; makeCall then joins directly instead of
     * creating again.
     */
    private CreateConfResultObject createResult;
    private JoinConfRequest joinRequest;
    /**
     * Callback of the current join; notified at most once by the join RPC result or by a publish
     * or subscribe failure, then cleared.
     */
    private DDCallback joinCallback;

    /**
     * Cached connection credentials; when null, connectMcs fetches them over RPC before
     * connecting.
     */
    private AccessInfo accessInfo;
    private NetworkType networkType = NetworkType.Unknown;
    private NetworkQuality networkQuality = NetworkQuality.Unknown;
    ConfBizDelegate bizDelegate;
    /**
     * Read once in the constructor; when true, timestamped media flag updates are ordered by their
     * timestamps and stale ones are dropped.
     */
    private boolean muteOptimizeEnabled;
    /**
     * Cause of the latest open-to-closed mic change, recorded in toggleMicInternal and read by
     * toggleMic to defer remote unmutes after a self mute.
     */
    private ConfMember.StateCause lastMicCloseCause;
    /**
     * One-shot snapshot from saveMediaStatus, consumed and cleared by restoreSaveStatus.
     */
    private SavedCameraStatus savedCameraStatus;
    private NetworkEnv networkEnv = NetworkEnv.Unknown;
    /**
     * Set when the join RPC is sent, so checkJoinApp sends it at most once per session.
     */
    boolean appJoinRequested;

    /**
     * Batches pid lookups from queryParticipantInfo; the callback drops empty and repeated ids
     * before calling the client, e.g. [a, "", a, b] becomes [a, b], and an all-empty batch makes
     * no call.
     */
    private EventIntervalController<String> participantQueryController = new EventIntervalController<>(
        "queryParticipant", 50, 1000, new EventIntervalController.Callback<String>() {
            @Override
            public void onEvents(List<String> events) {
                List<String> filtered = new LinkedList<>();
                for (String string : events) {
                    if (!TextUtils.isEmpty(string) && !filtered.contains(string)) {
                        filtered.add(string);
                    }
                }
                if (filtered.size() > 0) {
                    rtcClient.queryParticipantInfo(filtered);
                }
            }
        }
    );
    /**
     * Holds the ApiService instances returned by getAPI; setLargeConf may add a LargeConfApi to
     * it, and destroyInternal destroys it.
     */
    ServiceHub apiManager;
    /**
     * Together with pendingJoinCallbacks, merges overlapping joinMcs calls into one connect
     * attempt whose result reaches every queued callback.
     */
    private boolean joinInProgress;
    private List<DDCallback> pendingJoinCallbacks = new LinkedList<>();
    /**
     * Holds deferred mic actions keyed by name; toggleMic cancels the "mic_unmuted" entry before
     * each change and destroyInternal clears it.
     */
    MicUnmuteQueue micUnmuteQueue;
    private SessionMemberManager memberManager;
    /**
     * Set when the camera is closed during pre-publish so applyConfPreset can reopen it, provided
     * cameraState is still 0 by then.
     */
    boolean cameraOpenPending;
    int cameraState = 0; // 0不改变，1打开，2关闭
    /**
     * While false and async conf info is enabled in the client's session config, syncParticipant
     * returns without touching members.
     */
    boolean remoteSyncReady;
    /**
     * Null until setLargeConf decides; after that the value cannot change. Volatile, so a value
     * written on one thread is seen by readers on others.
     */
    private volatile Boolean largeConfFlag;
    long micReportTime;

    public ConfSessionImpl(Context context, SessionConfig config, ConfInfo info) {
        this(context, config, info, (byte)0);
    }

    /**
     * Uses the MCS engine and passes no client, so the SDK session builds one; the byte argument
     * only picks this overload.
     */
    public ConfSessionImpl(Context context, SessionConfig config, ConfInfo info, byte flag) {
        this(context, config, EngineType.Mcs, info, null);
    }

    /**
     * Builds every collaborator in dependency order: client first, then the RPC service and media
     * control that take it, then ServiceHub with the recorder and client; a non-null client (from
     * create) is reused as is.
     */
    ConfSessionImpl(Context context, SessionConfig config, EngineType engineType, ConfInfo info, RtcClient client) {
        super(config);
        this.context = context;
        this.confInfo = info;
        this.engineType = engineType;

        // MCS is started for every session unless the engine config sets isSkipInitMcsInAliRtc.
        if (!ConfEngine.Holder.getInstance().getEngineConfig().isSkipInitMcsInAliRtc) {
            MCS.Holder.getInstance().start(context);
        }
        this.audioModeManager = AudioDeviceHub.Holder.getInstance()
                .getAudioHandle(info.useReceiver() ? AudioType.Receiver : AudioType.Speaker);
        this.sessionRecord = new PublishStats(this);
        // The member manager is built with this session when ConfHelper is enabled; otherwise it
        // gets the session later through setSession below.
        if (ConfHelper.isEnabled()) {
            memberManager = new SessionMemberManager(this);
        } else {
            memberManager = new SessionMemberManager();
        }
        streamManager = new StreamManager(this);
        bizDelegate = ConfBizDelegateFactory.create(info.confType, info.bizType, getEngineType(), getSessionConfig());
        // Rtc engine sessions use DefaultRtcSessionFactory; every other engine type goes through
        // ConfRtcSession.
        if (engineType == EngineType.Rtc) {
            sdkSession = new DefaultRtcSessionFactory();
            DDLog.d(TAG, "use ali rtc sdk");
        } else {
            sdkSession = new ConfRtcSession();
            DDLog.d(TAG, "use mcs sdk");
        }
        // The client exists before rpcService, observers, mediaControl and ServiceHub, because
        // each of them takes the client or this session.
        this.rtcClient = client == null ? sdkSession.createClient(context, this) : client;
        rpcService = sdkSession.createService(this);
        // Registration comes after client and member manager exist, so onParticipantJoin,
        // onStreamAdded and the MemberListener methods can rely on them.
        rtcClient.addObserver(this);
        commandRegistry = new CommandRegistry();
        memberManager.setSession(this);
        memberManager.addMemberListener(this);

        heartBeat = new ConfHeartbeat(this);
        // The tracker only exists when ConfFeatureSwitch is off, so every use checks it for null
        // first.
        if (!ConfFeatureSwitch.isEnabled()) {
            participantTracker = new ParticipantTracker(this);
        }
        // Rtc sessions wrap the RtcClient directly; MCS sessions wrap the McsClientInterface view
        // of the same client.
        mediaControl = engineType == EngineType.Rtc ? new RtcMediaControl(rtcClient) : new MediaControlImpl(rtcClient.toClient(McsClientInterface.class));
        apiManager = new ServiceHub(context, this, sessionRecord, rtcClient);
        apiManager.start(this);
        micUnmuteQueue = new MicUnmuteQueue();
        // Raises the process file descriptor limit for huge conferences on OS versions inside the
        // configured range, bounds included; e.g. with bounds 24 and 28, SDK 26 raises it and SDK
        // 29 does not.
        if (info.isHugeConf()
                && (Build.VERSION.SDK_INT >= ConfEngine.Holder.getInstance().getEngineConfig().minOsVersionModifyFDSize
                && Build.VERSION.SDK_INT <= ConfEngine.Holder.getInstance().getEngineConfig().maxOsVersionModifyFDSize)) {
            McsHook.increaseFdLimit();
        }
        // Seeds the remote extension with the caller's extInfo so getMuteOnJoinLimit and others
        // can read it before the first server sync.
        if (getRemoteExtension() != null) {
            getRemoteExtension().putValues(info.extInfo);
        }
        ConfEngine.Holder.getInstance().applySessionWrappers(this);
        // Debug logging is routed to the WebRTC logger only for MCS sessions, and destroyInternal
        // turns it off again.
        if (this.engineType == EngineType.Mcs) {
            configureLogger(ConfEngine.Holder.getInstance().isDebugLogEnabled());
        }
        this.muteOptimizeEnabled = getSessionConfig().getProperty(SessionConfig.GrayKey.CONF_MUTE_OPTIMIZE_ENABLE);

        // Dependent abilities are switched on only when an MCS client view exists and
        // AbilityHelper reports support.
        if(getMcsClient() != null && AbilityHelper.isSupported(getMcsClient())) {
            AbilityHelper.setDependentAbilitiesEnable(getMcsClient());
        }
    }

    /**
     * Builds an RTC client asynchronously and, on success, a ConfSessionImpl around it; client
     * creation failures reach callback as they are. With params.renderLocal the client is created
     * through a bound OwtRemoteService in another process, otherwise a ConferenceClientImpl is
     * built in-process and delivered at once. Outcomes pass through factoryCallback,
     * createCallback and clientCallback in that order.
     */
    public static void create(final Context context, final SessionConfig config, final EngineType engineType,
            final ConfInfo info, IConfSession.ConfCause cause, final DDCallback<ConfSessionImpl> callback) {
        ConfRtcSession rtcSession = new ConfRtcSession();
        ConfBizDelegate delegate = ConfBizDelegateFactory.create(info.confType, info.bizType, engineType, config);
        // Last stage: turns the created RtcClient into a session through the package-private
        // constructor, so no second client is made.
        DDCallback clientCallback = new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                RtcClient client = (RtcClient) data;
                CallbackUtils3.notifySuccess(callback, new ConfSessionImpl(context, config, engineType, info, client));
            }

            @Override
            public void onFail(ErrorInfo error) {
                CallbackUtils3.notifyFail(callback, error);
            }
        };
        ClientMonitor.delegate = TraceManager.getInstance();
        ClientOptions params = ConfRtcSession.buildClientOptions(config, delegate, info, cause);
        MultiProcessContext multiProcessContext;
        // The multi-process context exists only when MULTI_PROCESS_REFACTOR_CODE is on;
        // ClientCreateCallback and the remote connection receive null otherwise.
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            multiProcessContext = new MultiProcessContext();
        } else {
            multiProcessContext = null;
        }
        ClientSwitchProvider provider = rtcSession.createClientSwitchProvider(config);
        ClientCreateCallback createCallback = new ClientCreateCallback(rtcSession, delegate,
                multiProcessContext, clientCallback);
        DDLog.d("McsClientFactory", "create mcs client, multi process = " + params.renderLocal);
        boolean multiProcess = params.renderLocal;
        // In multi-process mode the in-process SDK start is told false, since the client will live
        // in the remote service.
        MCS.Holder.getInstance().startSdk(context, !multiProcess);
        // A creation trace is only opened for the asynchronous multi-process path.
        ClientMonitorEvent asyncTrace = multiProcess ? ClientMonitor.createTrace("mcs_create_async", null) : null;
        // Bind timeout: 10000 ms in debug running mode, otherwise the configured
        // MULTI_PROCESS_START_TIMEOUT, with 2000 passed as the default.
        int configuredTimeout = NumberUtils.parseInt(
                OwtClientConfig.get().getPropertyString(OwtClientConfig.GrayKey.MULTI_PROCESS_START_TIMEOUT), 2000);
        int timeout = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG ? 10000 : configuredTimeout;
        OwtSessionConfig sessionConfig = MCS.Holder.getInstance().createSessionConfig();
        ClientCallback factoryCallback = new ClientCallback(asyncTrace, createCallback, context,
                params, provider);
        if (multiProcess) {
            long startTime = SystemClock.elapsedRealtime();
            RemoteProcessManager factory = RemoteProcessManager.SingletonHolder.getInstance();
            RemoteClientCallback remoteCallback = new RemoteClientCallback(startTime, factoryCallback, context,
                    sessionConfig);
            // Only one remote client at a time: an existing proxy fails with code 1, and a
            // connection still being set up fails with code 2.
            if (factory.remoteProxy != null) {
                ActionCallbackUtil.onFail(remoteCallback,
                        new OwtError(1, "existing another OwtClientRemoteProxy instance"));
                return;
            }
            if (factory.serviceConnection != null) {
                ActionCallbackUtil.onFail(remoteCallback,
                        new OwtError(2, "creating another OwtClientRemoteProxy instance"));
                return;
            }
            // If a previous bind already took longer than the timeout, this create fails at once
            // with code 4; e.g. a last bind cost of 2500 ms against a 2000 ms timeout.
            long lastBindCost = factory.bindCost;
            long bindTimeout = timeout;
            if (lastBindCost > bindTimeout) {
                ActionCallbackUtil.onFail(remoteCallback,
                        new OwtError(4, "bind OwtRemoteService timeout happened before"));
                return;
            }
            boolean warmedUp;
            // A present warm-up is marked recently used and its time saved; if warming does not
            // finish synchronously the create fails with code 7, otherwise the connection is told
            // it was warmed.
            if (factory.warmUp != null) {
                OwtRemoteProcessWarmUp warmUp = factory.warmUp;
                warmUp.recentlyUsed = true;
                McsConfigUtils.saveMcsHistoryTime(warmUp.context, System.currentTimeMillis());
                if (!warmUp.isWarmed()) {
                    warmUp.warmUp();
                }
                if (!factory.warmUp.isWarmed()) {
                    ActionCallbackUtil.onFail(remoteCallback, new OwtError(7, "OwtRemoteService is not warmed up"));
                    return;
                }
                OwtLog.i("OwtClientRemoteFactory", "OwtRemoteService has been warmed up");
                warmedUp = true;
            } else {
                warmedUp = false;
            }
            // Shared with the timeout task and the connection; the bind-failure branch below only
            // reports if it flips the flag from false first, so a timeout that already fired is
            // not followed by a second failure.
            AtomicBoolean finished = new AtomicBoolean(false);
            // The timeout runs on the background scheduler when FIX_MULTI_PROCESS_CREATE_TIMEOUT
            // is on, otherwise on the main handler, after the same bindTimeout.
            if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.FIX_MULTI_PROCESS_CREATE_TIMEOUT)) {
                ThreadHelper.getScheduler().schedule(new RemoteProcessManager$1(factory, finished, remoteCallback),
                        bindTimeout, TimeUnit.MILLISECONDS);
            } else {
                ThreadHelper.getMainHandler().postDelayed(new RemoteProcessManager$2(factory, finished, remoteCallback),
                        bindTimeout);
            }
            // The configuration travels in the intent extra, so its debug flag must be set before
            // the intent is built.
            Configuration configuration = new Configuration();
            configuration.debug = OWT.getInstance().isDebug();
            long bindStartTime = SystemClock.elapsedRealtime();
            RemoteProcessManager$3 connection = new RemoteProcessManager$3(factory, bindStartTime, finished,
                    warmedUp, context, sessionConfig, configuration, multiProcessContext, remoteCallback);
            OwtLog.i("OwtClientRemoteFactory", "bind OwtRemoteService start");
            Intent intent = new Intent(context, OwtRemoteService.class);
            intent.putExtra("configuration", configuration);
            // Stored before bindService, so a parallel create during binding hits the code 2 guard
            // above.
            factory.serviceConnection = connection;
            // When binding is refused, the connection is unbound and cleared so later creates are
            // not blocked by the code 2 guard, and code 5 is reported.
            if (!context.bindService(intent, connection, 65)) {
                OwtLog.w("OwtClientRemoteFactory", "bind OwtRemoteService failed");
                context.unbindService(connection);
                factory.serviceConnection = null;
                if (finished.compareAndSet(false, true)) {
                    ActionCallbackUtil.onFail(remoteCallback, new OwtError(5, "bind OwtRemoteService return false"));
                }
            }
            return;
        }
        // Single-process path: the client is created synchronously on this thread and handed to
        // the same callback chain.
        ActionCallbackUtil.onSuccess(factoryCallback,
                new ConferenceClientImpl(context, sessionConfig, ClientDependencies.createDefault()));
    }

    @Override
    public SessionMemberManager getSessionMembers() {
        return memberManager;
    }

    public IHeartBeat getHeartBeat() {
        return heartBeat;
    }

    /** The session's heartbeat to the server runs while it is the engine's running session. */
    @Override
    public void setActivated(boolean activated) {
        heartBeat.setActivated(activated);
    }

    /** While the conference runs, the volume keys set the call's volume. */
    @Override
    public boolean processKeyEvent(int keyCode, android.view.KeyEvent event) {
        if (getState() != IConfSession.ConfState.Running
                || (keyCode != android.view.KeyEvent.KEYCODE_VOLUME_UP && keyCode != android.view.KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return false;
        }
        android.media.AudioManager audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_VOICE_CALL,
                keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP ? android.media.AudioManager.ADJUST_RAISE
                        : android.media.AudioManager.ADJUST_LOWER, android.media.AudioManager.FLAG_SHOW_UI);
        return true;
    }

    @Override
    public String getConfId() {
        return confInfo.confId;
    }

    @Override
    public ConfType getConfType() {
        return confInfo.confType;
    }

    /**
     * Comes from the RTC client's own participant id, which connectWithToken also copies onto the
     * self member after connecting.
     */
    @Override
    public String getSessionId() {
        return rtcClient.getSelfPid();
    }

    @Override
    public ConfInfo getConfInfo() {
        return confInfo;
    }

    /**
     * Only records the request; makeCall performs creation and join.
     */
    @Override
    public void prepareCall(CreateConfRequest request) {
        logger.logStep("prepareCall");
        DDLog.d(TAG, "prepare call");
        // Only the first non-null request is taken; a later prepareCall keeps the earlier request,
        // title and callee members.
        if (request == null || this.createRequest != null) {
            return;
        }
        this.createRequest = request;
        confInfo.title = request.getConfTitle();
        confInfo.bizType = request.getBizType();
        confInfo.extInfo = request.getExtInfo();
        setPreset(request.getPreset());
        // Each callee becomes a member added at index -1; createConf later marks them all
        // Inviting.
        for (String uid : request.getCalleeList()) {
            ConfMember member;
            if (MemberBuilderSwitch.isEnabled()) {
                ConfMember.Builder builder = new ConfMember.Builder(this);
                builder.uid = uid;
                member = builder.build();
            } else {
                member = new ConfMember(uid);
            }
            memberManager.addMember(-1, member);
        }
        // The self member gets role 3 because this device starts the call.
        ConfMember self = getSelf();
        self.setRole(3);
    }

    /**
     * Ignores null, so the existing preset stays in place when a request carries none.
     */
    private void setPreset(ConfPreset preset) {
        if (preset == null) {
            return;
        }
        this.confPreset = preset;
    }

    /**
     * Mic is open on join only if the biz delegate allows a default-open mic and then either self
     * is host, or the managed mic rule allows it, or (unmanaged) the conference mute flag is
     * unset. Mute results when it is not open, auto-mute applies, or the preset closes it. E.g. a
     * non-host in an unmanaged conference with the flag unset, preset mic open and no auto-mute
     * joins unmuted.
     */
    private boolean shouldMuteOnJoin(ConfPreset preset) {
        boolean isMicOpenNow = bizDelegate != null && !bizDelegate.isMicDefaultOpen()
                ? false
                : (
                        getSelf() != null && getSelf().isHost(true)
                        ? true
                        : (
                                confInfo.isMicManaged()
                                ? ConfSelfHelper.isMicAllowed(getSelf())
                                : !ConfJoinHelper.isMuteFlagSet(confInfo.mediaFlag)));
        return isMicOpenNow == false || (shouldAutoMute() || (preset != null && !preset.isMicOpen()));
    }

    /**
     * Camera stays closed when the biz delegate does not open it by default (or a screen share
     * runs) or the preset asks for it closed.
     */
    private boolean shouldCloseCameraOnJoin(ConfPreset preset) {
        return shouldCameraDefaultOpen() == false
            || (preset != null && !preset.isCameraOpen());
    }

    @Override
    public void makeCall(CreateConfRequest request, final DDCallback callback) {
        prepareCall(request);
        makeCall(callback);
    }

    /**
     * Wraps the caller's callback only to log the outcome; success is reported with null data.
     */
    @Override
    public void makeCall(final DDCallback callback) {
        logger.logStep("makeCall");
        DDLog.d(TAG, "make call");
        DDCallback joinCallback = new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                DDLog.d(TAG, "make call success");
                CallbackUtils3.notifySuccess(callback, (Object) null);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.d(TAG, "make call failed, " + ErrorInfo.describe(errorInfo));
                CallbackUtils3.notifyFail(callback, errorInfo);
            }
        };
        // prepareCall must run first; without a create request this throws instead of failing
        // through the callback.
        if (createRequest == null) {
            throw new IllegalStateException("No create request" +
                    ".PrepareCall should be called before makeCall");
        }
        // A cause set earlier, e.g. by create(), is kept; only Unknown becomes Call.
        if (getCause() == IConfSession.ConfCause.Unknown) {
            setCause(IConfSession.ConfCause.Call);
        }
        // A stored create result means the server conference already exists, so only the join is
        // run, with a fresh start time.
        if (createResult != null) {
            confInfo.startTime = ConfClock.now();
            joinInternal(joinCallback);
        } else {
            ScreenShareUtils.prepare(this);
            // MakeCallCallback continues into the join once creation succeeds.
            createConf(createRequest, new MakeCallCallback(this, joinCallback));
        }
    }

    /**
     * Sends the create RPC and stores its result; the state goes to Creating before the call and
     * members are marked Inviting.
     */
    private void createConf(CreateConfRequest request, final DDCallback callback) {
        if (request == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.create("no request"));
            return;
        }

        DDLog.d(TAG, "create conf " + request.toString());
        ConfCreateRecorder.getInstance().recordCreateRequest(this, request);
        changeState(IConfSession.ConfState.Creating);
        confInfo.startTime = ConfClock.now();
        // Works on a snapshot, so members added while iterating are not affected; null entries are
        // skipped.
        List<ConfMember> members = memberManager.getMemberSnapshot();
        for (ConfMember member : members) {
            if (member == null) {
                continue;
            }
            member.setAttendState(ConfMember.AttendState.Inviting);
        }
        final ClientMonitorEvent trace = TraceManager.getInstance().startTrace(this, "app_create");
        rpcService.createConf(request, new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                CreateConfResultObject result = (CreateConfResultObject) data;
                // A result without a room id counts as a failure, both for the trace and for the
                // caller.
                if (result == null || StringUtils3.isEmpty(result.roomId)) {
                    TraceManager.getInstance().fail(trace, ErrorInfo.create("invalid server response"));
                    CallbackUtils3.notifyFail(callback,
                            ErrorInfo.create("invalid server response"));
                    return;
                }
                DDLog.d(TAG, "create conf rpc success, " + result.roomId);
                trace.roomId = result.roomId;
                TraceManager.getInstance().success(trace);
                // The large-conference flag is fixed here, once, from whether the server protocol
                // version equals ProtocolVersion.CURRENT, before the result is stored.
                setLargeConf(ProtocolVersion.CURRENT.equals(result.protocolVersion));
                setCreateResult(result);
                ConfCreateRecorder.getInstance().recordCreateSuccess(ConfSessionImpl.this, createRequest);
                CallbackUtils3.notifySuccess(callback, (Object) null);
            }

            @Override
            public void onFail(ErrorInfo error) {
                DDLog.e(TAG, StringUtils3.concat("create conf failed, " + ErrorInfo.describe(error)));
                TraceManager.getInstance().fail(trace, error);
                ConfCreateRecorder.getInstance().recordCreateFail(ConfSessionImpl.this, createRequest, error);
                CallbackUtils3.notifyFail(callback, error);
            }
        });
    }

    @Override
    public void setCreateResult(CreateConfResultObject result) {
        if (result == null) {
            return;
        }
        createResult = result;
        confInfo.confId = result.roomId;
        setAccessInfo(result.accessInfo);
        ConfBusinessService service = getConfBusinessService();
        service.syncConfBusinessData(result);
        confInfo.liveUuid = result.liveUuid;
        confInfo.inputStreamUrl = result.inputStreamUrl;
    }

    @Override
    public void connectOnCreate() {
        if (getEngineType() == EngineType.Mcs) {
            joinMcs(null);
        }
    }

    /**
     * Caches the credentials and hands them to every core event listener.
     */
    void setAccessInfo(final AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
        getCoreEventCenter().dispatch(new CoreEventCenter.Dispatcher() {
            @Override
            public void dispatch(CoreEventListener listener) {
                listener.setAccessInfo(accessInfo);
            }
        });
    }

    /**
     * Returns success at once when already connected. Otherwise the callback is queued and only
     * the first caller starts connectMcs; e.g. two calls while connecting give one connect and
     * both callbacks fire with its result. A null callback starts the attempt without being
     * queued.
     */
    private void joinMcs(final DDCallback callback) {
        if (rtcClient.isConnected()) {
            CallbackUtils3.notifySuccess(callback, (Object) null);
            return;
        }
        if (callback != null) {
            pendingJoinCallbacks.add(callback);
        }
        if (joinInProgress) {
            return;
        }
        joinInProgress = true;
        connectMcs(new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                DDLog.d(TAG, "joinMcsInternal success");
                // The flag is cleared before callbacks run so a callback may start a new join.
                joinInProgress = false;
                for (DDCallback cb : pendingJoinCallbacks) {
                    CallbackUtils3.notifySuccess(cb, (Object) null);
                }
                pendingJoinCallbacks.clear();
            }

            @Override
            public void onFail(ErrorInfo error) {
                DDLog.d(TAG, "joinMcsInternal failed: " + ErrorInfo.describe(error));
                joinInProgress = false;
                // Error 50401 ends the session here with endedCode 10007, unless it already ended;
                // other errors are only passed to the callbacks.
                if (error != null && error.code == 50401) {
                    setLocalError(error);
                    if (getState() != IConfSession.ConfState.Ended) {
                        endedCode = 10007;
                        destroy();
                    }
                }
                for (DDCallback cb : pendingJoinCallbacks) {
                    CallbackUtils3.notifyFail(cb, error);
                }
                pendingJoinCallbacks.clear();
            }
        });
    }

    /**
     * Connects in up to two steps: fetches access info over RPC when none is cached, then
     * connectWithToken; fails fast when the session ended or has no conf id.
     */
    private void connectMcs(final DDCallback callback) {
        DDLog.d(TAG, StringUtils3.concat("connect:", confInfo.confId));
        if (getState() == IConfSession.ConfState.Ended) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.createMessage("conf has been destroyed "
                    + " before join mcs"));
            return;
        }
        if (StringUtils3.isEmpty(confInfo.confId)) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.createMessage("no conf id"));
            return;
        }

        if (rtcClient.isConnected()) {
            DDLog.d(TAG, "already connected:" + confInfo.confId);
            CallbackUtils3.notifySuccess(callback, (Object) null);
            return;
        }

        if (accessInfo != null) {
            connectWithToken(accessInfo, callback);
        } else {
            ConfCreateRecorder.getInstance().recordAccessInfoRequest(this);
            sessionRecord.recordAccessInfoStart();
            rpcService.getAccessInfo(getConfId(), new DDCallback() {
                @Override
                public void onSuccess(Object data) {
                    // A successful RPC without data is still a failure and is recorded as one.
                    AccessInfo info = (AccessInfo) data;
                    if (info == null) {
                        PublishStats record = sessionRecord;
                        ErrorInfo.create("no access info");
                        record.recordAccessInfoFail();
                        CallbackUtils3.notifyFail(callback, ErrorInfo.create("no access info"));
                        return;
                    }
                    setAccessInfo(info);
                    sessionRecord.recordAccessInfoSuccess();
                    ConfCreateRecorder.getInstance().recordAccessInfoSuccess(ConfSessionImpl.this);
                    connectWithToken(info, callback);
                }

                @Override
                public void onFail(ErrorInfo error) {
                    sessionRecord.recordAccessInfoFail();
                    ConfCreateRecorder.getInstance().recordAccessInfoFail(ConfSessionImpl.this, error);
                    CallbackUtils3.notifyFail(callback, error);
                }
            });
        }
    }

    /**
     * Connects the client with the token, then applies the biz delegate's pre-subscribe and
     * pre-publish choices before reporting success.
     */
    private void connectWithToken(AccessInfo info, final DDCallback callback) {
        DDLog.d(TAG, "mcs join conf " + getConfInfo().confId);
        if (getState() == IConfSession.ConfState.Ended) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.createMessage("conf has been destroyed "
                    + " before join mcs with token"));
            return;
        }
        sessionRecord.recordConnectStart();
        rtcClient.connect(info, new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                DDLog.d(TAG, "mcs join conf success, self pid : " + rtcClient.getSelfPid());
                // After connecting, the conf id is taken from the client and the self member gets
                // its participant id, which later RPC models use.
                confInfo.confId = rtcClient.getConfId();
                getSelf().setSessionId(rtcClient.getSelfPid());
                sessionRecord.recordConnectSuccess();

                // If the session ended while connecting, teardown runs again so the just-connected
                // client is disconnected, and the join fails.
                if (handleEndedState()) {
                    ErrorInfo error = ErrorInfo.create("conf has been ended");
                    CallbackUtils3.notifyFail(callback, error);
                    return;
                }

                if (participantTracker != null) {
                    participantTracker.start(rtcClient);
                }
                if (bizDelegate != null) {
                    // Audio is subscribed before the app join only when the delegate asks for it,
                    // audio play control is enabled and there is a single client.
                    if (bizDelegate.isPreSubscribe() && rtcClient.isAudioPlayControlEnabled() && !rtcClient.hasMultiClient()) {
                        subscribeAudioStream();
                        // Playback stays off after the early subscribe unless
                        // REMOVE_UNUSED_AUDIO_CONTROL is on.
                        if (!getSessionConfig().getProperty(SessionConfig.GrayKey.REMOVE_UNUSED_AUDIO_CONTROL)) {
                            rtcClient.enableAudioPlay(false);
                        }
                    } else {
                        // Without pre-subscribe, playback may still start early; whether it does
                        // depends on the delegate and on whether this session is a call.
                        boolean calling = getCause() == IConfSession.ConfCause.Call;
                        if (bizDelegate.isPreAudioPlay(calling)) {
                            rtcClient.enableAudioPlay(true);
                        }
                    }

                    // Pre-publish needs the delegate's consent, a single client, audio record
                    // control and a preset that allows default publishing.
                    boolean shouldPublish = bizDelegate.isPrePublish()
                        && !rtcClient.hasMultiClient()
                        && rtcClient.isAudioRecordControlEnabled()
                        && confPreset.isDefaultPublishEnabled();
                    if (shouldPublish) {
                        // Media-ready mode publishes muted and may close the camera, marking
                        // cameraOpenPending so applyConfPreset can reopen it later.
                        if (ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.CONF_NEED_MEDIA_READY_BEFORE_RUNNING)) {
                            if (!getSessionConfig().getProperty(SessionConfig.GrayKey.REMOVE_UNUSED_AUDIO_CONTROL)) {
                                rtcClient.enableAudioRecord(false);
                            }
                            if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_MEDIA_CONTROL_OPT) == false) {
                                // The camera is closed if it should not open by default, or if
                                // nobody toggled it yet (cameraState 0).
                                if (!shouldCameraDefaultOpen() || cameraState == 0) {
                                    mediaControl.toggleCamera(false);
                                    cameraOpenPending = true;
                                }
                            }
                            publishCamera(true);
                        } else {
                            if (!getSessionConfig().getProperty(SessionConfig.GrayKey.REMOVE_UNUSED_AUDIO_CONTROL)) {
                                rtcClient.enableAudioRecord(false);
                            }
                            if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_MEDIA_CONTROL_OPT) == false) {
                                mediaControl.toggleCamera(false);
                            }
                            // Outside media-ready mode the camera is closed unless
                            // IS_MEDIA_CONTROL_OPT is on, and publishing starts unmuted.
                            publishCamera(false);
                        }
                    }
                }

                CallbackUtils3.notifySuccess(callback, (Object) null);
            }

            @Override
            public void onFail(ErrorInfo error) {
                DDLog.d(TAG, "mcs join conf failed," + ErrorInfo.describe(error));
                sessionRecord.recordConnectFail();
                CallbackUtils3.notifyFail(callback, error);
            }
        });
    }

    /**
     * The forward mode is applied before subscribing. Success moves the join forward; failure
     * leaves with code 10009 and, when FIX_JOIN_FAIL_NO_CALLBACK is on, fails the pending join
     * callback once.
     */
    private void subscribeAudioStream() {
        rtcClient.applyAudioForwardMode(bizDelegate.getAudioForward());
        sessionRecord.recordSubscribeStart();
        rtcClient.subscribeAudio(new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                sessionRecord.recordSubscribeSuccess();
                // Which check runs depends on whether the delegate waits for streams before the
                // app join.
                if (bizDelegate.isJoinAppAfterStreamReady()) {
                    checkJoinApp();
                } else {
                    checkRunningState();
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                sessionRecord.recordSubscribeFail();
                setLocalError(error);
                leave(10009);
                if (getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_JOIN_FAIL_NO_CALLBACK)) {
                    if (joinCallback != null) {
                        DDLog.d(TAG, "destroyInternal call mJoinCallback");
                        CallbackUtils3.notifyFail(joinCallback, error);
                        joinCallback = null;
                    }
                }
            }
        });
    }

    /**
     * Validates the request and state, records the conf id and preset, then runs the shared
     * joinInternal.
     */
    @Override
    public void join(final JoinConfRequest request, final DDCallback callback) {
        logger.logStep("join");
        if (request == null || TextUtils.isEmpty(request.getConfId())) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.create("invalid join conf request"));
            return;
        }

        DDLog.d(TAG, "join:" + request.getConfId());
        // Joining by id is only allowed from Init; any other state fails through the callback.
        if (!isInStates(new IConfSession.ConfState[]{IConfSession.ConfState.Init})) {
            DDLog.e(TAG, "join conf in illegal conf state:" + getState());
            CallbackUtils3.notifyFail(callback,
                    ErrorInfo.createMessage("illegal conf state " + getState()));
            return;
        }
        if (getCause() == IConfSession.ConfCause.Unknown) {
            setCause(IConfSession.ConfCause.Join);
        }
        joinRequest = request;
        confInfo.confId = joinRequest.getConfId();

        setPreset(request.getPreset());
        joinInternal(callback);
    }

    /**
     * Accepts an incoming invite; only allowed in Incoming, and a null request keeps the current
     * preset.
     */
    @Override
    public void accept(final AcceptRequest request, DDCallback callback) {
        logger.logStep("accept");
        DDLog.d(TAG, "accept:" + getConfId());
        ConfCreateRecorder.getInstance().recordAccept(this, request);
        if (!isInStates(new IConfSession.ConfState[]{IConfSession.ConfState.Incoming})) {
            DDLog.e(TAG, "accept conf in illegal conf state:" + getState());
            CallbackUtils3.notifyFail(callback,
                    ErrorInfo.createMessage("illegal conf state " + getState()));
            return;
        }
        if (request != null) {
            setPreset(request.preset);
        }
        joinInternal(callback);
    }

    /**
     * Moves to Joining, keeps the callback for the join RPC result and connects. If the connect
     * fails the session ends with code 10007 and this callback, not joinCallback, gets the error.
     */
    void joinInternal(final DDCallback callback) {
        DDLog.d(TAG, "join internal:" + getConfId());
        changeState(IConfSession.ConfState.Joining);
        ScreenShareUtils.prepare(this);
        joinCallback = callback;
        joinMcs(new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                // When the app join waits for streams, publishing (muted) and audio subscribing
                // start here unless the connect step already did them.
                if (getState() == IConfSession.ConfState.Joining && bizDelegate.isJoinAppAfterStreamReady()) {
                    boolean shouldPublish = !bizDelegate.isPrePublish() && confPreset.isDefaultPublishEnabled();
                    if (shouldPublish) {
                        if (!getSessionConfig().getProperty(SessionConfig.GrayKey.REMOVE_UNUSED_AUDIO_CONTROL)) {
                            rtcClient.enableAudioRecord(false);
                        }

                        publishCamera(true);
                    }

                    if (!bizDelegate.isPreSubscribe()) {
                        subscribeAudioStream();

                        boolean calling = getCause() == IConfSession.ConfCause.Call;
                        if (bizDelegate.isPreAudioPlay(calling)) {
                            rtcClient.enableAudioPlay(true);
                        } else if (!getSessionConfig().getProperty(SessionConfig.GrayKey.REMOVE_UNUSED_AUDIO_CONTROL)) {
                            rtcClient.enableAudioPlay(false);
                        }
                    }
                }

                // Called on every connect success; it returns early unless the state and media
                // conditions for the app join hold.
                checkJoinApp();
            }

            @Override
            public void onFail(ErrorInfo error) {
                DDLog.e(TAG, "join conf failed " + getConfId() + ErrorInfo.describe(error));
                setLocalError(error);
                if (getState() != IConfSession.ConfState.Ended) {
                    endedCode = 10007;
                    destroy();
                }
                CallbackUtils3.notifyFail(callback, error);
            }
        });
    }

    /**
     * Applies the server user list, then re-syncs every remote participant's publish state. With
     * async conf info on, the work is bracketed by sync start and finish notifications.
     */
    private void syncUserList(List<MoziConfUserModel> userList, boolean updateBiz) {
        McsClientInterface mcsClient = getMcsClient();
        if (mcsClient != null && mcsClient.getClient()
                .getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.IS_ASYNC_CONF_INFO_ENABLE)) {
            notifySyncStart();
        }

        memberManager.updateMembers(userList, null, updateBiz);

        boolean optimizeV2Enable = false;
        if (mcsClient != null) {
            ClientSwitchProvider switchProvider = mcsClient.getSwitchProvider();
            if (switchProvider != null) {
                optimizeV2Enable = switchProvider.getProperty(ClientSwitchKey.CLIENT_DATA_OPTIMIZE_V2_ENABLE);
            }
        }
        // With CLIENT_DATA_OPTIMIZE_V2_ENABLE the client's visitor walks participants; returning
        // false from visit keeps it going.
        if (optimizeV2Enable) {
            mcsClient.visitRemoteParticipants(new Visitor() {
                @Override
                public boolean visit(Object data) {
                    RemoteParticipant participant = (RemoteParticipant) data;
                    syncParticipant(participant);
                    return false;
                }
            });
        } else {
            for (RtcParticipant participant : rtcClient.getRemoteParticipants()) {
                syncParticipant(participant);
            }
        }

        if (mcsClient != null && mcsClient.getClient()
                .getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.IS_ASYNC_CONF_INFO_ENABLE)) {
            notifySyncFinish();
        }
    }

    /**
     * Sends the join RPC once the session is Joining, no join RPC was sent yet and self is not
     * Active. When the delegate waits for streams, a publishing preset and a single client also
     * need audio published and subscribed. Publish, subscribe and connect successes all call this,
     * and the last one to finish triggers the RPC.
     */
    void checkJoinApp() {
        if (getState() == IConfSession.ConfState.Joining
                && !appJoinRequested
                && getSelf().getAttendState() != ConfMember.AttendState.Active) {
            DDLog.d(TAG, "checkJoinApp");
            if (bizDelegate != null && bizDelegate.isJoinAppAfterStreamReady()) {
                if (confPreset == null || confPreset.isDefaultPublishEnabled()) {
                    if (!rtcClient.hasMultiClient()) {
                        if (!rtcClient.isAudioPublished()) {
                            DDLog.d(TAG, "will not join app, not audio published yet");
                            return;
                        }
                        if (!rtcClient.isAudioSubscribed()) {
                            DDLog.d(TAG, "will not join app, not audio subscribed yet");
                            return;
                        }
                    }
                }
            }
            joinConfRpc();
        }
    }

    /**
     * On entering Running the client is told it is ready and the audio process starts, only once
     * per session since it is created only while null.
     */
    @Override
    public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
        if (newState == IConfSession.ConfState.Running) {
            rtcClient.ready();
            if (audioProcess == null) {
                audioProcess = new ConfAudioProcess(context, this);
                audioProcess.start();
            }
        }
        super.onStateChanged(oldState, newState);
    }

    /**
     * Rebuilds the biz delegate for the new biz type (null included) and tells change listeners
     * the old and new values.
     */
    @Override
    public void switchBizType(String biz) {
        String oldBizType = confInfo.bizType;
        confInfo.bizType = biz;
        bizDelegate = ConfBizDelegateFactory.create(getConfType(), biz, getEngineType(), getSessionConfig());
        for (IConfSession.ConfChangeListener confChangeListener : confChangeListeners) {
            if (confChangeListener != null) {
                confChangeListener.onBizTypeChange(oldBizType, biz);
            }
        }
    }

    /**
     * An Active self leaves normally. Otherwise a join-fail RPC carrying the reason code is sent
     * and the session is destroyed at once, without waiting for the RPC result.
     */
    @Override
    public void reject(RejectReason reason) {
        logger.logStep("reject");
        DDLog.d(TAG, "reject " + getConfId() + RejectReason.describe(reason));
        ConfCreateRecorder.getInstance().recordReject(this, reason);
        if (getSelf().getAttendState() == ConfMember.AttendState.Active) {
            leave();
        } else {
            MoziJoinConfFailModel model = new MoziJoinConfFailModel();
            model.conferenceId = getConfId();
            model.participantId = getSessionId();
            if (reason != null) {
                model.subStatus = reason.code;
            }
            rpcService.joinConfFail(model, new RequestCallback() {

                @Override
                public void onLoadSuccess(Object data) {
                    DDLog.d(TAG, "reject success");
                }


                @Override
                public void onException(String code, String message, Throwable throwable) {
                    DDLog.e(TAG, "reject failed " + ErrorInfo.of(code, message));
                }
            });
            endedCode = ScreenShareUtils.toEndedCode(reason);
            destroy();
        }
    }

    @Override
    public void leave() {
        leave(0);
    }

    /**
     * In a one-to-one call whose other member is still Inviting the code is 15487, otherwise
     * 10004.
     */
    @Override
    public void terminate() {
        if (hasInvitingMember()) {
            terminate(15487);
        } else {
            terminate(10004);
        }
    }

    /**
     * A non-host leaves unless the delegate forces closing. The host path destroys first and then
     * closes the conference on the server, and closeConf reports leave finished.
     */
    @Override
    public void terminate(int code) {
        logger.logStep("terminate");
        DDLog.d(TAG, "terminate " + getConfId() + " code: " + code);
        if (!getSelf().isHost() && !bizDelegate.isForceCloseConfWhenTerminate()) {
            leave(code);
        } else {
            // With FIX_TERMINATE_BY_PSTN_AFTER_ENDED on, a terminate after the end is ignored, so
            // closeConf runs only once.
            if (getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_TERMINATE_BY_PSTN_AFTER_ENDED)) {
                if (getState() == IConfSession.ConfState.Ended) {
                    DDLog.d(TAG, "conf has ended, duplicate terminate.");
                    return;
                }
            }
            endedCode = code;
            destroy();
            closeConf();
        }
    }

    /**
     * Builds the join model from the account, request and preset and sends it. JoinConfCallback
     * finishes the join and reports to the stored joinCallback through the callback below.
     */
    private void joinConfRpc() {
        DDCallback callback = new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                if (joinCallback != null) {
                    CallbackUtils3.notifySuccess(joinCallback, (Object) null);
                    joinCallback = null;
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                if (joinCallback != null) {
                    CallbackUtils3.notifyFail(joinCallback, error);
                    joinCallback = null;
                }
            }
        };

        DDLog.d(TAG, "app join conf: " + getConfId());
        final ClientMonitorEvent trace = TraceManager.getInstance().startTrace(this, "app_join");
        MoziJoinConfModel model = new MoziJoinConfModel();
        model.conferenceId = getConfId();
        model.participantId = getSessionId();
        // Without a join request, the push-to-assistant flag defaults to true.
        model.pushToAssistant = joinRequest == null || joinRequest.isPushToAssistant();
        AccountService accountService = BeanContext.getBean(AccountService.class);
        if (accountService != null) {
            model.nick = accountService.getNick();
            model.avatarMediaId = accountService.getAvatarMediaId();
        }
        // A nick in the request overrides the account nick.
        if (joinRequest != null && !TextUtils.isEmpty(joinRequest.getNick())) {
            model.nick = joinRequest.getNick();
        }
        // The server gets 1 for muted or closed and 2 for open, following shouldMuteOnJoin and
        // shouldCloseCameraOnJoin.
        model.micStatus = shouldMuteOnJoin(confPreset) ? 1 : 2;
        model.cameraStatus = shouldCloseCameraOnJoin(confPreset) ? 1 : 2;
        // Large conferences cap the join user number at 30 and send the camera publication id as
        // both the camera and mic stream id.
        if (isLargeConf()) {
            model.limitJoinUserNum = 30;
            model.cameraStreamId = rtcClient.getPublicationId("camera");
            model.micStreamId = model.cameraStreamId;
        }
        ConfCreateRecorder.getInstance().recordJoin(this, joinRequest);
        sessionRecord.recordJoinStart();
        sessionRecord.joinTimestamp = SystemClock.elapsedRealtime();
        // Marked before the RPC goes out, so calls to checkJoinApp during the RPC do not send it
        // again.
        appJoinRequested = true;
        rpcService.joinConf(model, new JoinConfCallback(this, trace, callback));
    }

    /**
     * Switches to Running only from Calling or Joining once self is Active, the remote is Active
     * in one-to-one calls, and media is ready when the delegate asks for that. With one client,
     * media ready means audio published and subscribed, plus either MCU audio forwarding or a
     * first received packet.
     */
    void checkRunningState() {
        if (getState() != IConfSession.ConfState.Calling && getState() != IConfSession.ConfState.Joining) {
            return;
        }
        DDLog.d(TAG, "checkSwitchRunning");
        if (getSelf().getAttendState() != ConfMember.AttendState.Active) {
            DDLog.d(TAG, "will not switch to running, not app joined yet");
            return;
        }
        if (confInfo.isOneToOne()) {
            ConfMember remote = getRemoteMember();
            if (remote == null
                    || remote.getAttendState() != ConfMember.AttendState.Active) {
                DDLog.d(TAG, "will not switch to running, remote not app joined yet");
                return;
            }
        }
        if (bizDelegate != null && bizDelegate.isNeedMediaReadyBeforeRunning()) {
            if (!rtcClient.hasMultiClient()) {
                if (!rtcClient.isAudioPublished()) {
                    DDLog.d(TAG, "will not switch to running, not audio published yet");
                    return;
                }

                if (!rtcClient.isAudioSubscribed()) {
                    DDLog.d(TAG, "will not switch to running, not audio subscribed yet");
                    return;
                }

                // MCU forwarding does not wait for the first packet; other modes stay put until it
                // arrives, and a later call retries.
                if (this.bizDelegate.getAudioForward() == ForwardMode.MCU) {
                    changeState(IConfSession.ConfState.Running);
                } else if (rtcClient.isFirstPacketReceived()) {
                    changeState(IConfSession.ConfState.Running);
                }
            } else {
                changeState(IConfSession.ConfState.Running);
            }
        } else {
            changeState(IConfSession.ConfState.Running);
        }
    }

    /**
     * Without a conf id there is nothing to close, so leave finishes at once; otherwise leave
     * finishes after the RPC whether it succeeded or failed.
     */
    void closeConf() {
        DDLog.d(TAG, "close conf " + getConfId());
        if (TextUtils.isEmpty(getConfId())) {
            onLeaveFinished();
            return;
        }
        final MoziCloseConfModel closeModel = new MoziCloseConfModel();
        closeModel.conferenceId = getConfId();
        closeModel.participantId = getSessionId();
        // Only end code 23 is passed on as the server sub-status.
        if (endedCode == 23) {
            closeModel.subStatus = endedCode;
        }
        final ClientMonitorEvent trace = TraceManager.getInstance().startTrace(this, "app_close");
        ConfCreateRecorder.getInstance().recordClose(this, endedCode);
        rpcService.closeConf(closeModel, new RequestCallback() {

            @Override
            public void onLoadSuccess(Object data) {
                TraceManager.getInstance().success(trace);
                DDLog.d(TAG, "terminate rpc success " + getConfId());
                onLeaveFinished();
            }

            @Override
            public void onException(String code, String message, Throwable throwable) {
                TraceManager.getInstance().fail(trace, ErrorInfo.of(code, message));
                DDLog.d(TAG, "terminate rpc fail " + getConfId());
                onLeaveFinished();
            }
        });
    }

    /**
     * Running, Calling and Joining are the states in which mic and camera changes are reported to
     * the server.
     */
    private boolean isActiveState() {
        return getState() == IConfSession.ConfState.Running
                || getState() == IConfSession.ConfState.Calling
                || getState() == IConfSession.ConfState.Joining;
    }

    /**
     * True only in a one-to-one call whose first non-self member is still Inviting.
     */
    boolean hasInvitingMember() {
        if (!confInfo.isOneToOne()) {
            return false;
        }

        ConfMember member = getMember(new Filter<ConfMember>() {
            @Override
            public boolean filter(ConfMember input) {
                return input != null && !input.isSelf();
            }
        });
        return member != null && member.getAttendState() == ConfMember.AttendState.Inviting;
    }

    /**
     * With FIX_OWT_THREAD_MODEL the leave is posted through MainHandler5.runOnMain; otherwise it
     * runs at once while holding this session's lock.
     */
    @Override
    public void leave(final int reason) {
        logger.logStep("leave");
        if (getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_OWT_THREAD_MODEL)) {
            MainHandler5.runOnMain(new Runnable() {
                @Override
                public void run() {
                    leaveInternal(reason);
                }
            });
        } else {
            synchronized (this) {
                leaveInternal(reason);
            }
        }
    }

    /**
     * Does nothing after the end. Records the reason, sends the leave RPC when needed, then
     * destroys; onLeaveFinished comes from the RPC result or, when no RPC is sent, right after
     * destroy.
     */
    private void leaveInternal(int reason) {
        DDLog.d(TAG, "leave " + reason + ", " + getConfId());
        if (getState() == IConfSession.ConfState.Ended) {
            return;
        }
        endedCode = reason;
        // needRpc reads the state, so it must be decided before destroy sets Ended. E.g. Running
        // with a conf id and code 0 sends the RPC; code 10002, or a Joining state, does not.
        boolean needRpc = !TextUtils.isEmpty(getConfId())
                && (getState() == IConfSession.ConfState.Running || getState() == IConfSession.ConfState.Calling)
                && endedCode != 65200
                && endedCode != 10002
                && endedCode != 10006;
        ConfCreateRecorder.getInstance().recordLeave(this, reason, needRpc);
        if (needRpc) {
            MoziLeaveConfModel leaveModel = new MoziLeaveConfModel();
            leaveModel.conferenceId = getConfId();
            leaveModel.participantId = getSessionId();
            leaveModel.subStatus = getLeaveSubStatus();
            final ClientMonitorEvent trace = TraceManager.getInstance().startTrace(this, "app_leave");
            rpcService.leaveConf(leaveModel, new RequestCallback() {

                @Override
                public void onLoadSuccess(Object data) {
                    TraceManager.getInstance().success(trace);
                    DDLog.d(TAG, "leave rpc success " + getConfId());
                    onLeaveFinished();
                }

                @Override
                public void onException(String code, String message, Throwable throwable) {
                    ErrorInfo error = ErrorInfo.of(code, message);
                    TraceManager.getInstance().fail(trace, error);
                    DDLog.d(TAG, StringUtils3.concat("leave rpc fail ", getConfId(),
                            " ,", ErrorInfo.describe(error)));
                    onLeaveFinished();
                }
            });
        }

        // Destroy runs after the RPC was sent, while its conf and participant ids were already
        // read into the model.
        destroy();
        if (!needRpc) {
            onLeaveFinished();
        }
    }

    /**
     * Maps the end code to a server sub-status: 10005 becomes 27, 23 stays 23, and every other
     * code sends none.
     */
    private Integer getLeaveSubStatus() {
        if (endedCode == 10005) {
            return 27;
        }
        if (endedCode == 23) {
            return endedCode;
        }
        return null;
    }

    @Override
    public int getEndedCode() {
        return endedCode;
    }

    /**
     * The base class teardown runs first; this class's teardown is skipped once the state is
     * Ended.
     */
    @Override
    public void destroy() {
        logger.logStep("destroy");
        super.destroy();
        if (getState() == IConfSession.ConfState.Ended) {
            return;
        }
        destroyInternal();
    }

    /**
     * Releases audio, disconnects the client, clears members, services, heartbeat and RPC service
     * in one try block: a throw there skips the rest of that block, but the unmute queue clear and
     * the change to Ended still run.
     */
    private void destroyInternal() {
        DDLog.d(TAG, StringUtils3.concat("conf destroy ", getConfId(),
                " end code: ", String.valueOf(endedCode)));
        try {
            if (audioModeManager != null) {
                audioModeManager.release();
            }
            if (audioProcess != null) {
                audioProcess.destroy();
                audioProcess = null;
            }
            rtcClient.disconnect();
            memberManager.clear();
            apiManager.destroy();
            heartBeat.setActivated(false);
            if (rpcService != null) {
                rpcService.destroy();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            DDLog.w(TAG, "conf session destroy exception " + t.getMessage());
            ConfAsserts.report(t);
        }
        micUnmuteQueue.clear();
        // Destroys that happen while still Joining are recorded as join failures with the end
        // code.
        if (getState() == IConfSession.ConfState.Joining) {
            ConfCreateRecorder.getInstance().recordDestroy(ConfSessionImpl.this, endedCode, "");
        }
        changeState(IConfSession.ConfState.Ended);
        if (this.engineType == EngineType.Mcs) {
            configureLogger(false);
        }
    }

    boolean handleEndedState() {
        if (getState() == IConfSession.ConfState.Ended) {
            DDLog.i(TAG, "conf has been destroyed");
            destroyInternal();
            return true;
        }
        return false;
    }

    /**
     * True installs a logger that routes Debug and Info to Logging.d and Warning and Error to
     * their own levels under the "MoziLog" tag; false removes it.
     */
    private void configureLogger(boolean enable) {
        if (enable) {
            DDLog.setLogger(new DDLog.Logger() {
                @Override
                public void log(DDLog.Logger.LogLevel level, String tag, String message) {
                    String log = StringUtils3.concat(tag, " : ", message);
                    switch (level) {
                        case Debug:
                        case Info:
                            Logging.d("MoziLog", log);
                            break;
                        case Warning:
                            Logging.w("MoziLog", log);
                            break;
                        case Error:
                            Logging.e("MoziLog", log);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            DDLog.setLogger(null);
        }
    }

    @Override
    public void setCameraOrientation(int orientation) {
        mediaControl.setCameraOrientation(orientation);
    }

    /**
     * With IS_MEDIA_CONTROL_OPT on this does nothing; otherwise an already open camera is marked
     * as user-opened (cameraState 1) and turned on in the client.
     */
    @Override
    public void startPreview(IConfRender render, DDCallback callback) {
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_MEDIA_CONTROL_OPT)) {
            return;
        }
        if (mediaControl.isCameraOpen()) {
            cameraState = 1;
            rtcClient.toggleCamera(true, null);
        }
    }

    @Override
    public void grantAudioRecordPermission() {
        logger.logStep("grantAudioRecordPermission");
        rtcClient.grantAudioRecordPermission();
    }

    /**
     * Only the enable case does anything: it grants audio record permission.
     */
    @Override
    @Deprecated
    public void enablePublish(boolean enable) {
        if (enable) {
            grantAudioRecordPermission();
        }
    }

    /**
     * Starts publishing the "camera" stream, muted when asked. After success it re-applies the
     * current mic and camera state to the tracks, lets the host push the live stream, then
     * advances the join or running check. Failure leaves the conference.
     */
    void publishCamera(final boolean isMuteEnable) {
        PublishService.PublishRequest publishOptions = new PublishService.PublishRequest("camera");
        publishOptions.videoTrackEnabled = confPreset.isVideoTrackEnabled();
        publishOptions.startMuted = isMuteEnable;
        getPublishService().startPublish(publishOptions, new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                DDLog.d(TAG, "publish success");
                // A publish that completes after the end changes nothing.
                if (getState() == IConfSession.ConfState.Ended) {
                    return;
                }
                getSelf().setPublishState(ConfMember.PublishState.CameraPublish);
                // Mic or camera may have been toggled while publishing, so the tracks are muted to
                // match the current state.
                if (!isCameraOpen()) {
                    getPublishService().mute("camera",
                            MediaConstraints.TrackKind.VIDEO, true, null);
                }
                if (!isMicOpen()) {
                    getPublishService().mute("camera",
                            MediaConstraints.TrackKind.AUDIO, true, null);
                }
                // Only the host asks the server to push the MCU stream to the conference's input
                // stream URL.
                if (getSelf().isHost()) {
                    PushLiveStreamModel model = new PushLiveStreamModel();
                    model.conferenceId = getConfId();
                    model.rtmpUrl = confInfo.inputStreamUrl;
                    model.streamId = rtcClient.getMcuStreamId();
                    rpcService.pushLiveStream(model, new LiveStreamPushCallback(ConfSessionImpl.this));
                }

                if (bizDelegate.isJoinAppAfterStreamReady()) {
                    checkJoinApp();
                } else {
                    checkRunningState();
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.e(TAG, "publish failed " + ErrorInfo.describe(errorInfo));
                setLocalError(errorInfo);
                // Leaves with code 10008, or with 50413 when the error code is 50413 and
                // LIMIT_FAST_RPC_LOCALLY is on.
                int code = 10008;
                if ("50413".equals(String.valueOf(errorInfo.code)) &&
                        ConfEngine.Holder.getInstance().getEngineConfig()
                                .getProperty(EngineConfig.GrayKey.LIMIT_FAST_RPC_LOCALLY)) {
                    code = 50413;
                }
                leave(code);
                if (getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_JOIN_FAIL_NO_CALLBACK)) {
                    if (joinCallback != null) {
                        DDLog.d(TAG, "destroyInternal call mJoinCallback");
                        CallbackUtils3.notifyFail(joinCallback, errorInfo);
                        joinCallback = null;
                    }
                }
            }
        });
        // Runs right after the publish request, not in its callback: a muted start also disables
        // the camera video track unless MULTI_PROCESS_REFACTOR_CODE is on.
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE) == false && isMuteEnable) {
            rtcClient.enableVideoTrack("camera", false);
        }
    }

    /**
     * Auto-mute is off when the feature flag is off, the delegate keeps the mic closed by default,
     * self is host, the mic is managed or the preset already closes the mic. Otherwise it compares
     * the member count with getMuteOnJoinLimit.
     */
    boolean shouldAutoMute() {
        if (!getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_CONF_AUTO_MUTE)) {
            return false;
        }

        if (bizDelegate != null && !bizDelegate.isMicDefaultOpen()) {
            return false;
        }

        if (getSelf() != null && getSelf().isHost(true)) {
            return false;
        }

        if (confInfo.isMicManaged()) {
            return false;
        }

        if (confPreset != null && !confPreset.isMicOpen()) {
            return false;
        }

        // With FIX_AUTO_MUTE_MEMBER_NUM, Active members other than self are counted and the limit
        // itself triggers: limit 5 with 6 Active including self gives 5 >= 5, mute. Without it all
        // members count and the limit must be exceeded: 5 > 5 is false, 6 > 5 is true.
        int limit = getMuteOnJoinLimit();
        if (getSessionConfig() != null
                && getSessionConfig().getProperty(SessionConfig.GrayKey.INVOKE_FREQUENT_OPTIMIZE_V1_ENABLE)) {
            if (getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_AUTO_MUTE_MEMBER_NUM)) {
                int memberCount = memberManager.getActiveMemberCount();
                ConfMember self = memberManager.getSelfMember();
                if (self.getAttendState() == ConfMember.AttendState.Active) {
                    memberCount -= 1;
                }

                if (memberCount >= limit) {
                    return true;
                }
            } else {
                int memberCount = memberManager.getMemberCount();
                if (memberCount > limit) {
                    return true;
                }
            }
        } else {
            if (getSessionConfig() != null
                    && getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_AUTO_MUTE_MEMBER_NUM)) {
                List<ConfMember> memberList = getMemberList(new Filter<ConfMember>() {
                    @Override
                    public boolean filter(ConfMember input) {
                        return input != null
                                && input.getAttendState() == ConfMember.AttendState.Active;
                    }
                });
                int size = memberList.size();
                ConfMember self = memberManager.getSelfMember();
                if (self.getAttendState() == ConfMember.AttendState.Active) {
                    size -= 1;
                }
                if (size >= limit) {
                    return true;
                }
            } else {
                List<ConfMember> memberList = getMemberList(null);
                if (memberList.size() > limit) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reads the limit from the remote extension key "mute_on_join". After the mapping below,
     * Integer.MAX_VALUE disables auto-mute in practice, and 0 mutes at any member count.
     */
    int getMuteOnJoinLimit() {
        String muteOnJoin = getRemoteExtension().getValue("mute_on_join");
        int limit = 0;
        try {
            // Null or non-numeric text throws NumberFormatException and leaves 0; e.g. "abc" gives
            // MAX_VALUE, "-3" gives 0 and "5" gives 5.
            limit = Integer.parseInt(muteOnJoin);
        } catch (NumberFormatException exp) {
        }
        // 0 means no auto mute, a negative value is treated as 0
        if (limit == 0) {
            limit = Integer.MAX_VALUE;
        } else if (limit < 0) {
            limit = 0;
        }
        return limit;
    }

    /**
     * A running screen share keeps the camera closed; otherwise the delegate must both enable the
     * camera and open it by default.
     */
    private boolean shouldCameraDefaultOpen() {
        if (ScreenShareUtils.isSharing(this)) {
            return false;
        }
        return bizDelegate != null && bizDelegate.isCameraEnabled()
                && bizDelegate.isCameraDefaultOpen();
    }

    @Override
    public boolean isCameraOpen() {
        return mediaControl.isCameraOpen();
    }

    @Override
    public void toggleCamera(boolean isOpen) {
        toggleCamera(isOpen, ConfMember.StateCause.Unknown);
    }

    @Override
    public void toggleCamera(boolean isOpen, ConfMember.StateCause cause) {
        toggleCamera(isOpen, cause, null);
    }

    /**
     * Applies the camera change to media control and the self member. The change is reported to
     * the server while active, and the published video track is muted unless the cause is PSTN
     * mode.
     */
    @Override
    public void toggleCamera(final boolean isOpen, final ConfMember.StateCause cause, final DDCallback callback) {
        logger.logStep("toggleCamera");
        DDLog.d(TAG, StringUtils3.concat("toggleCamera, isOpen: ", String.valueOf(isOpen)
                , "cause: ", cause == null ? null : cause.name()));
        ConfCreateRecorder.getInstance().recordCameraToggle(this, isOpen, cause);
        // Remembers an explicit choice; pre-publish and applyConfPreset only reopen the camera
        // while this is still 0.
        cameraState = isOpen ? 1 : 2;
        // A user change before the preset is applied is written into the preset, so applying it
        // later does not undo the user's choice.
        if (cause == ConfMember.StateCause.Self
                && confPreset != null
                && !confPreset.isApplied()
                && confPreset.isCameraOpen() != isOpen) {
            confPreset.setCameraOpen(isOpen);
        }
        mediaControl.toggleCamera(isOpen, callback);
        getSelf().setCameraOpen(isOpen, cause);
        // Operation 8 reports the camera state; shouldReportStatusFor skips some causes.
        if (isActiveState()) {
            if (shouldReportStatusFor(cause)) {
                reportSelfStatus(Integer.valueOf(8));
            }
        }
        if (isNotPstnCause(cause)) {
            PublishService ps = getPublishService();
            if (ps.isPublishing("camera")) {
                ps.mute("camera", MediaConstraints.TrackKind.VIDEO, !isOpen, null);
            }
        }
    }

    /**
     * PSTN-mode changes are skipped when the engine batch-reports in PSTN mode, and LocalOnly
     * changes are skipped when isReportSelfStatusLocalOnlyEnable is set.
     */
    private static boolean shouldReportStatusFor(ConfMember.StateCause cause) {
        if (cause == ConfMember.StateCause.PstnMode
                && ConfEngine.Holder.getInstance().getEngineConfig().isBatchReportSelfStatusWhenPstnMode) {
            return false;
        }

        if (cause == ConfMember.StateCause.LocalOnly &&
                ConfEngine.Holder.getInstance().getEngineConfig().isReportSelfStatusLocalOnlyEnable) {
            return false;
        }

        return true;
    }

    private static boolean isNotPstnCause(ConfMember.StateCause cause) {
        return cause != ConfMember.StateCause.PstnMode;
    }

    /**
     * A null status leaves an earlier saved one in place.
     */
    @Override
    public void saveMediaStatus(SavedCameraStatus cameraStatus) {
        if (cameraStatus != null) {
            savedCameraStatus = cameraStatus;
        }
    }

    /**
     * Consumes the saved status once. The camera is restored only if the media control's camera
     * operation id still equals the saved one.
     */
    @Override
    public void restoreSaveStatus() {
        SavedCameraStatus status = savedCameraStatus;
        savedCameraStatus = null;
        if (status == null) {
            return;
        }
        if (status.operationId == mediaControl.getCameraOprationId()) {
            toggleCamera(status.cameraOpen);
        }
    }

    @Override
    public void switchCamera(final boolean front) {
        logger.logStep("switchCamera");
        DDLog.d(TAG, "switchCamera: " + front);
        ConfCreateRecorder.getInstance().recordSwitchCamera(this, front);
        // Only the outcome is recorded; on failure the error code, message and tips go into the
        // event params.
        mediaControl.switchCamera(front, new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                ConfCreateRecorder.getInstance().recordEvent(ConfSessionImpl.this,
                        McsCode.kMcsSwitchCameraSuccess.getCode(), (Map<String, String>) null);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.d(TAG, "switch camera failed: " + ErrorInfo.describe(errorInfo));
                Map<String, String> params = null;
                if (errorInfo != null) {
                    params = new HashMap<>(3);
                    params.put("errorCode", String.valueOf(errorInfo.code));
                    params.put("errorMsg", errorInfo.message);
                    params.put("errorTips", errorInfo.reason);
                }
                ConfCreateRecorder.getInstance().recordEvent(ConfSessionImpl.this,
                        McsCode.kMcsSwitchCameraFail.getCode(), params);
            }
        });
    }

    /**
     * Flips the current facing.
     */
    @Override
    public void switchCamera() {
        switchCamera(!mediaControl.isFacingFront());
    }

    @Override
    public void toggleMic(boolean isOpen) {
        toggleMic(isOpen, ConfMember.StateCause.Unknown);
    }

    /**
     * Cancels any deferred unmute first. A remote unmute (cause Other) after the user closed the
     * mic themselves is queued instead of applied; every other change is applied now.
     */
    @Override
    public void toggleMic(final boolean isOpen, final ConfMember.StateCause cause) {
        logger.logStep("toggleMic");
        micUnmuteQueue.cancel("mic_unmuted");
        // Example: the user mutes (Self), then a media flag change asks to unmute with cause
        // Other; the unmute waits in the queue instead of opening the mic.
        if (isOpen != isMicOpen() && isOpen && cause == ConfMember.StateCause.Other
                && lastMicCloseCause == ConfMember.StateCause.Self) {
            micUnmuteQueue.add(new DeferredAction("mic_unmuted") {
                @Override
                public void execute() {
                    toggleMicInternal(isOpen, cause);
                }
            });
        } else {
            toggleMicInternal(isOpen, cause);
        }
    }

    /**
     * Sets video state on every non-null member except self that the filter accepts; a null filter
     * selects all of them.
     */
    @Override
    public void toggleMemberVideo(Filter<ConfMember> filter, boolean cameraOpen, String reason,
            ConfMember.StateCause cause) {
        final Filter<ConfMember> mFilter = filter;
        List<ConfMember> members = getMemberList(new Filter<ConfMember>() {
            @Override
            public boolean filter(ConfMember input) {
                if (input == null || input.isSelf()) {
                    return false;
                }
                return mFilter == null || mFilter.filter(input);
            }
        });
        if (CollectionUtils5.isEmpty(members)) {
            return;
        }
        for (ConfMember member : members) {
            if (member != null) {
                DDLog.d(TAG, StringUtils3.concat("toggleMemberVideo, member: " + member.getUid() + ", isOpen: "
                        , String.valueOf(cameraOpen)
                        , "cause: ", cause == null ? null : cause.name()));
                member.setVideoOpen(cameraOpen, reason, cause);
            }
        }
    }

    @Override
    public void enableAudioPlay(boolean enable) {
        rtcClient.enableAudioPlay(enable);
    }

    @Override
    public void enableAudioRecord(boolean enable) {
        rtcClient.enableAudioRecord(enable);
    }

    /**
     * Applies a mic change after permission checks, then keeps the preset, the server status and
     * the published audio track in step. With a controlled audio share, a non-host self mute also
     * revokes "mic_granted".
     */
    private void toggleMicInternal(final boolean isOpen, ConfMember.StateCause cause) {
        DDLog.d(TAG, StringUtils3.concat("toggleMic, isOpen: ", String.valueOf(isOpen),
                ", cause: ", cause == null ? null : cause.name()));
        ConfCreateRecorder.getInstance().recordMicToggle(this, isOpen, cause);
        if (isOpen && getSessionConfig().getProperty(SessionConfig.GrayKey.IS_DUMP_OPEN_MEDIA_STACK)) {
            DDLog.dumpStack();
        }

        if (getSelf() == null) {
            return;
        }

        // A user opening the mic needs ScreenShareUtils' permission; other causes skip this check.
        if (isOpen && cause == ConfMember.StateCause.Self
                && !ScreenShareUtils.isMicPermitted(this)) {
            DDLog.d(TAG, "open mic not permitted");
            return;
        }

        // While a screen share is active, no change is made once the session has Ended.
        if (ScreenShareUtils.isSharing(this)
                && getState() == IConfSession.ConfState.Ended) {
            DDLog.d(TAG, "open mic not permitted, because conf is end");
            return;
        }
        // Only open-to-closed changes record their cause, which toggleMic reads for deferral.
        if (isMicOpen() && !isOpen) {
            lastMicCloseCause = cause;
        }
        mediaControl.toggleMic(isOpen);
        getSelf().setMicOpen(isOpen, cause);
        // User changes are written into the preset so it matches what the user chose.
        if (confPreset != null && cause == ConfMember.StateCause.Self) {
            confPreset.setMicOpen(isOpen);
        }
        if (isActiveState()) {
            if (shouldReportStatusFor(cause)) {
                // Large conferences report operation 9 with a callback that gets the time and new
                // state, and skip MuteAll mutes; other conferences report operation 9 directly.
                if (isLargeConf()) {
                    if (cause != ConfMember.StateCause.MuteAll || isOpen) {
                        Integer[] operations = {9};
                        ReportSelfMicStatusCallback callback = new ReportSelfMicStatusCallback(
                                ConfSessionImpl.this, SystemClock.elapsedRealtime(), isOpen);
                        reportSelfStatus(new StatusReportModel(null, operations), callback);
                    }
                } else {
                    reportSelfStatus(Integer.valueOf(9));
                }
            }
        }
        // During an audio share the camera audio track is not muted by signalling; which check
        // decides that depends on FIX_AUDIO_SHARE_MUTE.
        if (isNotPstnCause(cause)) {
            boolean audioShare;
            if (getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_AUDIO_SHARE_MUTE)) {
                audioShare = getScreencastService().isAudioSharing() && !isOpen;
            } else {
                audioShare = ScreenShareUtils.isSharing(ConfSessionImpl.this) &&
                        getPublishService().isPublishing("screen-cast");
            }
            if (audioShare) {
                DDLog.d(TAG, "toggleMic isSupportAudioShare, publish screencast, not SignalingMute");
            } else {
                PublishService ps = getPublishService();
                if (ps.isPublishing("camera")) {
                    ps.mute("camera", MediaConstraints.TrackKind.AUDIO, !isOpen, null);
                }
            }
        }
        // A non-host muting themselves while audio share is controlled sets the "mic_granted"
        // extension to "0".
        if (!isOpen && cause == ConfMember.StateCause.Self && ScreenShareUtils.isAudioShareControlled(this) && !getSelf().isHost(true)) {
            ControlService api = getAPI(ControlService.class);
            if (api != null) {
                api.updateSelfExtension("mic_granted", "0",null);
            }
        }
    }

    @Override
    public void setConfMediaFlag(int mediaFlag) {
        setMediaFlagInner(mediaFlag, 0L);
    }

    /**
     * The timestamp is only used when muteOptimizeEnabled; otherwise the call goes on as an
     * untimed update.
     */
    @Override
    public void setConfMediaFlag(int mediaFlag, long timestamp) {
        if (muteOptimizeEnabled) {
            setMediaFlagInner(mediaFlag, timestamp);
        } else {
            setConfMediaFlag(mediaFlag);
        }
    }

    /**
     * Bit 0 of the flag is the mute-all bit: set means mic closed for non-hosts who publish.
     * Timestamped updates (timestamp > 0, with mute optimize or large conf) are dropped unless
     * newer, e.g. stored 100 and incoming 90 is ignored, and apply the mic on each accepted
     * update. Untimed updates touch the mic only when bit 0 changes: 2 to 3 closes it. Listeners
     * hear any change of the whole flag.
     */
    private void setMediaFlagInner(int mediaFlag, long timestamp) {
        int oldFlag = confInfo.mediaFlag;
        int micFlag;
        if (timestamp > 0 && (muteOptimizeEnabled || isLargeConf())) {
            DDLog.d(TAG, "setConfMediaFlagInner:" + timestamp + " lastTime:" + confInfo.mediaFlagModifyTime);
            if (timestamp > confInfo.mediaFlagModifyTime) {
                confInfo.mediaFlagModifyTime = timestamp;
            } else {
                return;
            }
            confInfo.mediaFlag = mediaFlag;
            DDLog.i(TAG, "setConfMediaFlag:" + mediaFlag + " oldFrag:" + oldFlag);
            micFlag = mediaFlag & 1;
            // In a large conference, setting bit 0 closes the mic with cause MuteAll, which
            // toggleMicInternal does not report; other changes use cause Other.
            boolean isMuteAll = isLargeConf() && micFlag != 0;
            ConfMember self = getSelf();
            if (self != null && !self.isHost(true) &&
                    self.getPublishState() != ConfMember.PublishState.NotPublish) {
                toggleMic(micFlag == 0,
                        isMuteAll ? ConfMember.StateCause.MuteAll : ConfMember.StateCause.Other);
            }
        } else {
            confInfo.mediaFlag = mediaFlag;
            DDLog.i(TAG, "setConfMediaFlag:" + mediaFlag + " oldFrag:" + oldFlag);
            micFlag = mediaFlag & 1;
            if ((oldFlag & 1) != micFlag) {
                boolean isMuteAll = isLargeConf() && micFlag != 0;
                ConfMember self = getSelf();
                if (self != null && !self.isHost(true) &&
                        self.getPublishState() != ConfMember.PublishState.NotPublish) {
                    toggleMic(micFlag == 0,
                            isMuteAll ? ConfMember.StateCause.MuteAll : ConfMember.StateCause.Other);
                }
            }
        }

        if (oldFlag != mediaFlag) {
            for (IConfSession.MediaStateListener listener : mediaStateListeners) {
                if (listener != null) {
                    listener.onConfMediaFlagChange(oldFlag, mediaFlag);
                }
            }
        }
    }

    /**
     * Operation codes go in a model with a null first field; the overload below sends it without a
     * callback.
     */
    @Override
    public void reportSelfStatus(Integer... operations) {
        reportSelfStatus(new StatusReportModel(null, operations));
    }

    @Override
    public void reportSelfStatus(StatusReportModel reportModel) {
        reportSelfStatus(reportModel, null);
    }

    @Override
    public void reportSelfStatus(StatusReportModel reportModel, DDCallback<MoziUserStatusChangeResultModel> callback) {
        // The reporter type is picked on first use from IS_STATUS_REPORT_RETRY and kept for the
        // rest of the session.
        if (statusReporter == null) {
            if (getSessionConfig().getProperty(SessionConfig.GrayKey.IS_STATUS_REPORT_RETRY)) {
                statusReporter = new RetryStatusReporter(this);
            } else {
                statusReporter = new StatusReporter(this);
            }
        }
        statusReporter.reportSelfStatus(reportModel, callback);
    }

    @Override
    public ConfPreset getConfPreset() {
        return this.confPreset;
    }

    @Override
    public EngineType getEngineType() {
        return this.engineType;
    }

    @Override
    public void setCellularStrategy(CellularStrategy strategy) {
        logger.logStep("setCellularStrategy");
        rtcClient.setCellularStrategy(strategy);
    }

    @Override
    public CellularStrategy getCellularStrategy() {
        return rtcClient.getCellularStrategy();
    }

    @Override
    public NetworkType getNetworkType() {
        return networkType;
    }

    @Override
    public NetworkQuality getNetworkQuality() {
        return this.networkQuality;
    }

    @Override
    public boolean isMicOpen() {
        return mediaControl.isMicOpen();
    }

    @Override
    public void invite(InviteRequest inviteRequest, DDCallback callback) {
        ControlService service = getAPI(ControlService.class);
        if (service == null) {
            CallbackUtils3.notifyFail(callback,
                    ErrorInfo.create("no control service"));
            return;
        }
        service.invite(inviteRequest, callback);
    }

    /**
     * Only updates when self is already in the given attend state, then reports operations 5 and
     * 6; returns false otherwise.
     */
    @Override
    public boolean updateSubStatus(ConfMember.AttendState state, int subStatus) {
        ConfMember self = getSelf();
        if (self == null || self.getAttendState() != state) {
            return false;
        }
        self.setAttendState(state, subStatus, null);
        reportSelfStatus(Integer.valueOf(5), Integer.valueOf(6));
        return true;
    }

    @Override
    public void sendCommand(ConfCommand command, DDCallback callback) {
        ControlService service = getAPI(ControlService.class);
        if (service == null) {
            CallbackUtils3.notifyFail(callback,
                    ErrorInfo.create("no control service"));
            return;
        }
        service.sendCommand(command, callback);
    }

    @Override
    public void registerCommandReceiver(BaseCommandHandler commandReceiver) {
        if (commandReceiver != null) {
            commandRegistry.register(commandReceiver);
        }
    }

    @Override
    public void unregisterCommandReceiver(BaseCommandHandler commandReceiver) {
        if (commandReceiver != null) {
            commandRegistry.unregister(commandReceiver);
        }
    }

    /**
     * Null commands are dropped; others go to every registered handler through the registry.
     */
    @Override
    public void receiveCommand(ConfCommand command) {
        if (command == null) {
            return;
        }
        DDLog.d(TAG, "receive command " + command.type.name() + " from " + command.sender);
        commandRegistry.dispatch(this, command);
    }

    @Override
    public List<ConfMember> getMemberList(Filter<ConfMember> filter) {
        return memberManager.getMembers(filter);
    }

    @Override
    public ConfMember getMember(Filter<ConfMember> filter) {
        return memberManager.findMember(filter);
    }

    /**
     * Finds the member whose participant id is the stream's origin; unknown streams give null.
     */
    @Override
    public ConfMember getPublisher(String streamId) {
        RtcStream stream = rtcClient.getStream(streamId);
        if (stream == null) {
            return null;
        }
        return getMemberByPid(stream.getOrigin());
    }

    @Override
    public ConfMember getSelf() {
        return memberManager.getSelfMember();
    }

    @Override
    public ConfMember getCaller() {
        return memberManager.getCallerMember();
    }

    /**
     * A one-to-one conference that grows past 2 members switches to a null biz type, which
     * rebuilds the delegate. A member that is already Active has its participant synced right
     * away.
     */
    @Override
    public void onMemberAdd(ConfMember member) {
        if (getSessionConfig() != null
                && getSessionConfig().getProperty(SessionConfig.GrayKey.INVOKE_FREQUENT_OPTIMIZE_V1_ENABLE)) {
            int memberCount = memberManager.getMemberCount();
            if (memberCount > 2 && confInfo.isOneToOne()) {
                switchBizType(null);
            }
        } else {
            List<ConfMember> members = getMemberList(null);
            if (members.size() > 2 && confInfo.isOneToOne()) {
                switchBizType(null);
            }
        }

        if (member != null && member.getAttendState() == ConfMember.AttendState.Active) {
            syncParticipant(rtcClient.getParticipant(member.getSessionId()));
        }
    }

    @Override
    public void onMemberRemove(ConfMember member) {}

    /**
     * Attend changes refresh one-to-one stream bookkeeping. While Calling, a remote member
     * becoming Active re-checks running. A new session id re-subscribes that participant, then
     * syncs it.
     */
    @Override
    public void onMemberStateChange(ConfMember.StateChangeEvent change) {
        if (change == null || change.member == null) return;
        if (change.type == ConfMember.StateType.Attend)
            updateRemoteStreamState();
        if (getState() == IConfSession.ConfState.Calling
                && change.type == ConfMember.StateType.Attend
                && change.member != getSelf()
                && change.member.getAttendState() == ConfMember.AttendState.Active) {
            checkRunningState();
        } else if (change.type == ConfMember.StateType.SessionId && !TextUtils.isEmpty(change.member.getSessionId())) {
            rtcClient.unsubscribeParticipant(change.member.getSessionId());
            syncParticipant(rtcClient.getParticipant(change.member.getSessionId()));
        }
        // Every non-null change is recorded, including ones handled above.
        sessionRecord.recordMemberState(change);
    }

    @Override
    public ConfMember getMember(String user) {
        return memberManager.getMemberByUid(user, null);
    }

    @Override
    public ConfMember getMemberByPid(String pid) {
        return memberManager.findMemberByPid(pid);
    }

    @Override
    public ConfMember getInviter() {
        return memberManager.getInviterMember();
    }

    @Override
    public ConfMember getRemoteMember() {
        return memberManager.getRemoteMember();
    }

    @Override
    public void addMemberListener(IConfSession.MemberListener listener) {
        memberManager.addMemberListener(listener);
    }

    @Override
    public void removeMemberListener(IConfSession.MemberListener listener) {
        memberManager.removeMemberListener(listener);
    }

    @Override
    public void addSyncConfInfoListener(IConfSession.SyncConfInfoListener listener) {
        memberManager.addSyncConfInfoListener(listener);
    }

    @Override
    public void removeSyncConfInfoListener(IConfSession.SyncConfInfoListener listener) {
        memberManager.removeSyncConfInfoListener(listener);
    }

    /**
     * Only the member's first stream gets the listener; a member without streams is ignored.
     */
    @Override
    public void addFrameListener(ConfMember member, VideoFrameListener frameListener) {
        if (member == null || frameListener == null) {
            return;
        }
        List<RtcStream> streams = rtcClient.getParticipantStreams(member.getSessionId());
        if (!CollectionUtils5.isEmpty(streams)) {
            RtcStream firstStream = streams.get(0);
            firstStream.addFrameListener(frameListener);
        }
    }

    @Override
    public void removeFrameListener(ConfMember member, VideoFrameListener frameListener) {
        if (member == null || frameListener == null) {
            return;
        }
        List<RtcStream> streams = rtcClient.getParticipantStreams(member.getSessionId());
        if (!CollectionUtils5.isEmpty(streams)) {
            RtcStream firstStream = streams.get(0);
            firstStream.removeFrameListener(frameListener);
        }
    }

    /**
     * Only AccessInfoData carries a token; any other access info, or none, gives an empty string.
     */
    @Override
    public String getConfConfig() {
        if (this.accessInfo instanceof AccessInfoData) {
            return ((AccessInfoData)accessInfo).token;
        } else {
            return "";
        }
    }

    @Override
    public OwtSessionConfig getOwtSessionConfig() {
        return getMcsClient().getConfig();
    }

    /**
     * Returns null when there is no MCS client or no log component.
     */
    @Override
    public String getLogDirPath() {
        if (getMcsClient() != null
                && getMcsClient().getComponentManager().getComponent(MoziLogComponent.class) != null) {
            MoziLogComponent component = ((MoziLogComponent)getMcsClient().getComponentManager()
                    .getComponent(MoziLogComponent.class));
            return component.logDirPath;
        }
        return null;
    }

    @Override
    public void onParticipantJoin(RtcParticipant participant) {
        if (participantTracker != null) {
            participantTracker.trackJoin(participant);
        }
        syncParticipant(participant);
    }

    /**
     * The SDK session handles the leave before tracking and member sync.
     */
    @Override
    public void onParticipantLeave(RtcParticipant participant) {
        sdkSession.onParticipantLeave(this, participant);
        if (participantTracker != null) {
            participantTracker.trackLeave(participant);
        }
        syncParticipant(participant);
    }

    /**
     * Member manager sync notifications are posted through MainHandler5.runOnMain, so start and
     * finish reach it in order with other posted work.
     */
    private void notifySyncStart() {
        MainHandler5.runOnMain(new Runnable() {
            public void run() {
                if (memberManager != null) {
                    memberManager.onSyncStart();
                }
            }
        });
    }

    private void notifySyncFinish() {
        MainHandler5.runOnMain(new Runnable() {
            public void run() {
                if (memberManager != null) {
                    memberManager.onSyncFinish();
                    DDLog.d(TAG, "onSyncConferenceInfoFinish");
                }
            }
        });
    }

    /**
     * Updates the member for a participant from the client's current streams. Skipped until
     * remoteSyncReady when async conf info is on. The work runs through MainHandler5.runOnMain, so
     * the participant's streams are read when the runnable executes.
     */
    private void syncParticipant(RtcParticipant participant) {
        if (getMcsClient() != null &&
                getMcsClient().getClient().getOwtSessionConfig().getProperty(
                        OwtSessionConfig.GrayKey.IS_ASYNC_CONF_INFO_ENABLE
                ) && !remoteSyncReady) {
            return;
        }
        final RtcParticipant finalParticipant = participant;
        MainHandler5.runOnMain(new Runnable() {
            public void run() {
                if (finalParticipant == null) {
                    return;
                }
                ConfMember member = getMemberByPid(finalParticipant.getParticipantId());
                // In a large conference, a participant without a local member is looked up on the
                // server through LargeConfApi, which must exist and agree that the conference is
                // large.
                if (isLargeConf() && member == null) {
                    if (TextUtils.isEmpty(finalParticipant.getUid())) {
                        DDLog.d(TAG, "syncPublishStateInternal uid is null, pid:" + finalParticipant.getParticipantId());
                    }
                    new StringBuilder("syncPublishStateInternal queryUserByUids, pid:")
                            .append(finalParticipant.getParticipantId())
                            .append(" uid:").append(finalParticipant.getUid());
                    LargeConfApi api = getAPI(LargeConfApi.class);
                    if (api != null) {
                        if (!api.session.isLargeConf()) {
                            DDLog.i("LargeConfService", "not largeConf, queryUser do nothing");
                            ConfAsserts.fail("not larger queryUser");
                        } else {
                            new StringBuilder("queryUser participant:").append(finalParticipant.getParticipantId());
                            api.queryManager.queryUser(finalParticipant);
                        }
                    }
                }
                // Unknown members and self are not updated; self's publish state is set by
                // publishCamera.
                if (member == null || member.isSelf()) {
                    return;
                }
                List<RtcStream> streams = rtcClient.getParticipantStreams(finalParticipant.getParticipantId());
                // No streams means NotPublish with vertical orientation; a screen-cast stream
                // makes ScreenPublished, and any other stream makes CameraPublish.
                if (CollectionUtils5.isEmpty(streams)) {
                    member.setPublishState(ConfMember.PublishState.NotPublish);
                    member.setOrientationState(Orientation.Vertical);
                } else {
                    RtcStream screenShare = (RtcStream) CollectionUtils5.find(streams,
                            new ScreenCastFilter(ConfSessionImpl.this));
                    if (screenShare != null) {
                        member.setPublishState(ConfMember.PublishState.ScreenPublished);
                    } else {
                        member.setPublishState(ConfMember.PublishState.CameraPublish);
                    }
                    updateRemoteStreamState();
                    // Unless FIX_OTHER_PUBLISH_CHECK_TO_RUNNING is on, a remote publish can also
                    // move the session to Running.
                    if (!getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_OTHER_PUBLISH_CHECK_TO_RUNNING)) {
                        checkRunningState();
                    }
                }
            }
        });
    }

    /**
     * Wraps each client stream in a ConfStream for the stream manager, keeps its orientation from
     * frame sizes and re-syncs the publishing participant.
     */
    @Override
    public void onStreamAdded(RtcStream stream) {
        if (stream == null) {
            return;
        }
        ConfCreateRecorder.getInstance().recordStreamAdd(this, stream.getVideoType(),
                stream.getOrigin());
        final ConfStream confStream = new ConfStream(stream.getStreamId(),
                stream.getVideoType(),
                stream.getOrigin());
        stream.addFrameSizeListener(new RtcStream.FrameSizeListener() {
            @Override
            public void onFrameSize(final int width, final int height) {
                MainHandler5.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Width above height is horizontal, e.g. 1280x720; a square 720x720 frame
                        // counts as vertical.
                        confStream.setOrientation(width > height ?
                                Orientation.Horizontal : Orientation.Vertical);
                    }
                });
            }
        });
        streamManager.addStream(confStream);

        RtcParticipant participant = rtcClient.getParticipant(stream.getOrigin());
        if (participant != null) {
            syncParticipant(participant);
        }
    }

    /**
     * Only for one-to-one calls not yet Running with an Active remote: marks the remote sync state
     * 2, and the missing state 2 when the remote has a session id and streams.
     */
    void updateRemoteStreamState() {
        if (!confInfo.isOneToOne()) {
            return;
        }
        if (getState() == IConfSession.ConfState.Running) {
            return;
        }
        ConfMember remote = getRemoteMember();
        if (remote == null || remote.getAttendState() != ConfMember.AttendState.Active) {
            return;
        }

        sessionRecord.remoteSyncState = 2;
        boolean hasRemoteStream = !StringUtils3.isEmpty(remote.getSessionId()) &&
                !CollectionUtils5.isEmpty(rtcClient.getParticipantStreams(remote.getSessionId()));
        if (hasRemoteStream) {
            sessionRecord.remoteMissingState = 2;
        }
    }

    /**
     * Drops the stream wrapper, then re-syncs the publisher so its publish state falls back when
     * no streams remain.
     */
    @Override
    public void onStreamRemoved(RtcStream stream) {
        if (stream == null) {
            return;
        }
        streamManager.removeStream(stream.getStreamId());
        RtcParticipant participant = rtcClient.getParticipant(stream.getOrigin());
        if (participant != null) {
            syncParticipant(participant);
        }
    }

    /**
     * Tells session listeners and then leaves with a code per disconnect reason: relogin failure
     * 65611, signal drop 65610, socket disconnect 65612, remote process disconnect 65621, dead
     * remote request 65622, anything else 65601.
     */
    @Override
    public void onSignalDisconnected(final int code) {
        MainHandler5.runOnMain(new Runnable() {
            @Override
            public void run() {
                TraceManager.getInstance().recordDisconnect(ConfEngine.Holder.getInstance().getCurrentSession(),
                        "mcs_disconnect");
                for (IConfSession.SessionEventListener sessionEventListener : sessionEventListeners) {
                    if (sessionEventListener != null) {
                        sessionEventListener.onServerDisconnected();
                    }
                }
                if (code == McsCode.kMcsReloginFailed.getCode()) {
                    leave(65611);
                } else if (code == McsCode.kMcsSignalOnDrop.getCode()) {
                    leave(65610);
                } else if (code == McsCode.kMcsSocketIoDisconnected.getCode()) {
                    leave(65612);
                } else if (code == McsCode.kMcsRemoteProcessDisconnected.getCode()) {
                    leave(65621);
                } else if (code == McsCode.kMcsRemoteProcessDeadRequest.getCode()) {
                    leave(65622);
                } else {
                    leave(65601);
                }
            }
        });
    }

    /**
     * Updates cached network type, quality and environment first, so listeners see the new values.
     * Then listeners run, and some events act on the session: bad network leaves with 15489, sync
     * events notify the member manager, and camera errors close the camera under
     * FIX_CAMERA_ERROR_STATE.
     */
    @Override
    public void onEvent(final Event event) {
        if (event == null) {
            return;
        }
        TraceManager.getInstance().onEvent(event);
        MainHandler5.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (event.code == McsCode.kMcsNetworkSelected.getCode()) {
                    networkType = NetworkTypeMapper.map(
                            owt.base.NetworkType.parse(ExtInfoParser.getValue(event.message, "network")));
                } else if (event.code == McsCode.kMcsGoodNetwork.getCode()) {
                    networkQuality = NetworkQuality.Good;
                } else if (event.code == McsCode.kMcsPoorNetwork.getCode()) {
                    networkQuality = NetworkQuality.Poor;
                } else if (event.code == McsCode.kMcsNetworkInterfaceUpdate.getCode()) {
                    // The message is parsed with NetworkEnv.valueOf, so it must match a constant
                    // name exactly or valueOf throws.
                    networkEnv = NetworkEnv.valueOf(event.message);
                }
                for (IConfSession.SessionEventListener sessionEventListener : sessionEventListeners) {
                    if (sessionEventListener != null) {
                        sessionEventListener.onEvent(event);
                    }
                }
                if (event.code == McsCode.kMcsErrorBadNetwork.getCode()) {
                    leave(15489);
                } else if (event.code == McsCode.kMcsServerFailoverQuit.getCode()) {
                    ClientMonitor.reportEventWithReason("server_fail_over_quit", "1");
                } else if (event.code == McsCode.kMcsABTestStats.getCode()) {
                    if (getSessionConfig().getProperty(SessionConfig.GrayKey.IS_MCS_ABTEST_STATS_ENABLE)) {
                        ClientMonitor.reportEventWithReason("mcs_abtest_stats", event.message);
                    }
                } else if (event.code == McsCode.kMcsSyncConfInfoStart.getCode()) {
                    notifySyncStart();
                } else if (event.code == McsCode.kMcsSyncConfInfoFinish.getCode()) {
                    notifySyncFinish();
                } else if ((event.code == McsCode.kMcsVideoStartCaptureFailed.getCode()
                            || event.code == McsCode.kMcsVideoOpenDeviceFailed.getCode())
                        && getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_CAMERA_ERROR_STATE)){
                    DDLog.e(TAG, "close camera because of camera error " + event.data);
                    toggleCamera(false, ConfMember.StateCause.Other, null);
                }
            }
        });
    }

    @Override
    public void addStreamListener(IConfSession.StreamListener listener) {
        streamManager.addListener(listener);
    }

    @Override
    public void removeStreamListener(IConfSession.StreamListener listener) {
        streamManager.removeListener(listener);
    }

    /**
     * A null member or agent gives null, not an empty list.
     */
    @Override
    public List<ConfStream> getStreamList(ConfMember member) {
        if (member == null) {
            return null;
        }
        return getStreamList(member.getAgent());
    }

    @Override
    public List<ConfStream> getStreamList(UserAgent userAgent) {
        if (userAgent == null) {
            return null;
        }
        return streamManager.getStreamsByParticipant(userAgent.participantId);
    }

    @Override
    public void playTone(int type, boolean play) {
        rtcClient.triggerPlayTone(type);
    }

    @Override
    public ConfStream getStream(String streamId) {
        return streamManager.getStream(streamId);
    }

    @Override
    public ConfMember getStreamSource(ConfStream confStream) {
        if (confStream == null) {
            return null;
        }
        return memberManager.findMemberByPid(confStream.origin);
    }

    @Override
    public ConfLockService getConfLockService() {
        return getAPI(ConfLockService.class);
    }

    @Override
    public List<IConfSession.ConfChangeListener> getConfChangeListeners() {
        return confChangeListeners;
    }

    @Override
    public ConfBusinessService getConfBusinessService() {
        return getAPI(ConfBusinessService.class);
    }

    @Override
    public ConfBizDelegate getConfBizDelegate() {
        return this.bizDelegate;
    }

    @Override
    public AccessInfo getAccessInfo() {
        return this.accessInfo;
    }

    @Override
    public ClientConfig getClientConfig() {
        return rtcClient.getClientConfig();
    }

    @Override
    public PublishService getPublishService() {
        return getAPI(PublishService.class);
    }

    @Override
    public CaptureService getCaptureService() {
        return getAPI(CaptureService.class);
    }

    @Override
    public SubscribeService getSubscribeService() {
        return getAPI(SubscribeService.class);
    }

    @Override
    public RenderService getRenderService() {
        return getAPI(RenderService.class);
    }

    @Override
    public ScreencastService getScreencastService() {
        return getAPI(ScreencastService.class);
    }


    @Override
    public MediaControl getMediaControl() {
        return this.mediaControl;
    }

    /**
     * An unchecked cast of whatever ServiceHub holds for the type; null when it holds none.
     */
    @Override
    public <T extends ApiService> T getAPI(Class<T> type) {
        return (T) apiManager.getService(type);
    }

    @Override
    public RtcClient getClient() {
        return rtcClient;
    }

    @Override
    public McsClientInterface getMcsClient() {
        return rtcClient.toClient(McsClientInterface.class);
    }

    /**
     * Null when the client has no MCS view, e.g. on the Rtc engine.
     */
    @Override
    public IAudioDeviceCtl getAudioDeviceCtl() {
        McsClientInterface mcsClient = getMcsClient();
        if (mcsClient == null) {
            return null;
        }
        return mcsClient.getClient().getAudioDeviceCtl();
    }

    /**
     * Applies a server snapshot unless the session ended. Large-conference snapshots older than
     * the stored one are dropped. It then fixes the large-conference flag and copies the info. The
     * media flag goes through the timestamped path in optimize or large mode, then the remote
     * extension, licenses and user list are applied.
     */
    @Override
    public void syncConfInfo(MoziConfInfoModel info, boolean updateBiz) {
        if (info == null) {
            return;
        }
        if (getState() == IConfSession.ConfState.Ended) {
            return;
        }
        if (confInfo != null && ConfHelper.isLargeConfModel(info)) {
            // Example: stored lastModifyTime 120 and incoming 100 drops the whole snapshot; an
            // incoming null time is accepted.
            if (info.lastModifyTime != null && info.lastModifyTime < confInfo.lastModifyTime) {
                DDLog.e(TAG, "syncConfInfo newLastModifyTime:" + info.lastModifyTime
                        + " getLastModifyTime:" + confInfo.lastModifyTime);
                return;
            }
        }
        setLargeConf(ConfHelper.isLargeConfModel(info));
        if (confInfo != null) {
            ConfInfoConverter.copyTo(info, confInfo);
            if (info.mediaStatus != null) {
                if (muteOptimizeEnabled || isLargeConf()) {
                    // A missing media status modify time becomes 0, which takes the untimed path
                    // in setMediaFlagInner.
                    setMediaFlagInner(info.mediaStatus, info.mediaStatusLastModifyTime == null ? 0l : info.mediaStatusLastModifyTime);
                } else {
                    setConfMediaFlag(info.mediaStatus);
                }
            }
            if (getRemoteExtension() != null) {
                getRemoteExtension().putValues(info.extInfo);
            }
            ScreenShareUtils.applyLicense(this, info.licenseMap);
        }
        syncUserList(info.userList, updateBiz);
    }

    @Override
    public void syncConfInfo(MoziConfInfoModel info) {
        // Biz data in members is updated on every sync except while still in Init.
        syncConfInfo(info, getState() != IConfSession.ConfState.Init);
    }

    @Override
    public void setConfRpcService(IConfRpcService service) {
        rpcService = service;
    }

    @Override
    public IConfRpcService getConfRpcService() {
        return rpcService;
    }

    @Override
    public PublishStats getSessionRecord() {
        return sessionRecord;
    }

    /**
     * Adds the MCS client's stats and the network interface environment to the base class stats; a
     * null string map only skips the latter.
     */
    @Override
    public void collectStats(Map<String, String> stringMap, Map<String, Double> numberMap) {
        super.collectStats(stringMap, numberMap);
        McsClientInterface mci = rtcClient.toClient(McsClientInterface.class);
        if (mci != null) {
            mci.collectStats(stringMap, numberMap);
        }
        if (stringMap != null) {
            stringMap.put("network_interface", String.valueOf(this.networkEnv));
        }
    }

    /**
     * Only MCS sessions with a client report a server IP; others get an empty string.
     */
    @Override
    public String getServerIp() {
        if (EngineType.Mcs == getEngineType() && getMcsClient() != null) {
            return getMcsClient().getClient().getServerIp();
        }
        return "";
    }

    /**
     * The session's own beans win; the MCS client is asked only when none is found.
     */
    @Override
    public <T> T getBean(Class<T> type) {
        T bean = super.getBean(type);
        if (bean != null) {
            return bean;
        }

        McsClientInterface mci = rtcClient.toClient(McsClientInterface.class);
        if (mci == null) {
            return null;
        }
        return type.cast(mci.getBean(type));
    }

    @Override
    public MoziConfInfoConfigModel getConfInfoConfig() {
        if (confInfo == null) {
            return null;
        }
        return confInfo.infoConfig;
    }

    @Override
    public void setConfInfoConfig(MoziConfInfoConfigModel config) {
        if (confInfo == null || config == null) {
            return;
        }
        confInfo.infoConfig = config;
    }

    @Override
    public boolean isLargeConf() {
        return isLargeConf(true);
    }

    /**
     * False when large conferences are disabled, the conf info is neither huge nor a candidate, or
     * ConfHelper excludes it. Otherwise this returns the decided flag, false while undecided; with
     * check and ConfFeatureSwitch on, an undecided read is asserted.
     */
    @Override
    public boolean isLargeConf(boolean check) {
        if (!ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_LARGE_CONF)) {
            return false;
        }
        if (confInfo == null || !(confInfo.isHugeConf() || confInfo.isLargeConfCandidate())
                || ConfHelper.isExcluded(this)) {
            return false;
        }

        if (check && ConfFeatureSwitch.isEnabled()) {
            AssertUtils.check(largeConfFlag != null, "isLargeConf need Call After isLargeConf init");
        }

        if (largeConfFlag == null) {
            return false;
        }
        return largeConfFlag;
    }

    /**
     * Decides the flag once; a later call with a different value only asserts. Deciding large
     * replaces the heartbeat and adds LargeConfApi, and either value is pushed into the MCS
     * client's config.
     */
    @Override
    public void setLargeConf(boolean isLargeConf) {
        if (!ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_LARGE_CONF)) {
            return;
        }
        ConfAsserts.ensureInit();
        if (largeConfFlag != null) {
            AssertUtils.check(largeConfFlag.equals(isLargeConf), "mIsLargeConf can't change!");
            return;
        }

        if (isLargeConf) {
            heartBeat.setActivated(false);
            heartBeat = new LargeConfHeartBeat(this);
            LargeConfApi largeConfService = new LargeConfApi(this);
            apiManager.addService(LargeConfApi.class, largeConfService);
        }
        McsClientInterface mcsClient = getMcsClient();
        if (mcsClient != null) {
            mcsClient.getConfig().setProperty(OwtSessionConfig.GrayKey.IS_LARGE_CONF, isLargeConf);
        }
        DDLog.d(TAG, "setIsLargeConf:" + isLargeConf);
        largeConfFlag = isLargeConf;
    }

    /**
     * Empty ids are ignored; others are batched by participantQueryController.
     */
    @Override
    public void queryParticipantInfo(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        participantQueryController.add(pid);
    }

    /**
     * Stores the error's code, message and tips in the local extension so they can be read after
     * the session ended; null is ignored.
     */
    void setLocalError(ErrorInfo error) {
        if (error != null) {
            getLocalExtension().put("k_local_ext_error_code", String.valueOf(error.code));
            getLocalExtension().put("k_local_ext_error_message", error.message);
            getLocalExtension().put("k_local_ext_error_tips", error.reason);
        }
    }

    /**
     * Only type 1 with a non-empty message is stored. With IS_JOIN_ALERT_DIALOG_V2 the stored
     * value is JSON with alert_message and, if present, alert_title; otherwise it is the bare
     * message.
     */
    void showJoinAlertMessage(Integer type, String title, String message) {
        if (type == null || TextUtils.isEmpty(message)) {
            return;
        }
        DDLog.d(TAG, "showJoinAlertMessage: type = " + type + "; title=" + title + " message=" + message);
        if (type.intValue() != 1) {
            return;
        }
        if (!getSessionConfig().getProperty(SessionConfig.GrayKey.IS_JOIN_ALERT_DIALOG_V2)) {
            getLocalExtension().put("k_local_ext_join_alert_message", message);
            return;
        }
        try {
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(title)) {
                object.put("alert_title", title);
            }
            object.put("alert_message", message);
            getLocalExtension().put("k_local_ext_join_alert_message", object.toString());
        } catch (JSONException e) {
            DDLog.logException(TAG, "showJoinAlertMessage", e);
        }
    }

    /**
     * Applies the preset after the join: mic, camera, camera facing and audio route.
     */
    void applyConfPreset(boolean forceMute) {
        ConfPreset preset = confPreset;
        // Marked applied first, so the toggles below do not write back into the preset through
        // toggleCamera's Self check.
        preset.setApplied(true);
        if (shouldMuteOnJoin(preset) || forceMute) {
            // The mute cause is LocalOnly when the server already has the mic closed (status 1),
            // Self when the preset closes it, otherwise Rule.
            toggleMic(false,
                    getSelf() != null && getSelf().getServerMicStatus() == 1 ? ConfMember.StateCause.LocalOnly
                    : !preset.isMicOpen() ? ConfMember.StateCause.Self : ConfMember.StateCause.Rule);
        }
        // A camera the server already has closed is closed LocalOnly; otherwise the camera reopens
        // if pre-publish left it pending and nobody toggled it, or always under
        // IS_MEDIA_CONTROL_OPT.
        if (shouldCloseCameraOnJoin(preset)) {
            if (getSelf() != null && getSelf().getServerCameraStatus() == 1) {
                toggleCamera(false, ConfMember.StateCause.LocalOnly);
            } else {
                toggleCamera(false);
            }
        } else if (cameraOpenPending && cameraState == 0
                || OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_MEDIA_CONTROL_OPT)) {
            toggleCamera(true);
        }
        // The default facing is set for later opens; an open camera is switched to it now.
        mediaControl.setCameraDefaultFacing(preset.isCameraFront());
        if (isCameraOpen()) {
            switchCamera(preset.isCameraFront());
        }
        // The preset's audio route applies only when it is set and not None.
        AudioType audioType = preset.getAudioType();
        if (audioType != null && audioType != AudioType.None) {
            setPreferAudioType(audioType);
        }
    }

    /**
     * Asks the server to show this device's own remote stream in a single full-screen rectangle
     * region with id "1" on the MCU stream. The RPC is only sent when conf id, MCU stream id and
     * layout are all non-empty, so without a self remote stream it only logs.
     */
    void setLayout() {
        SetLayoutModel model = new SetLayoutModel();
        model.conferenceId = getConfId();
        model.streamId = rtcClient.getMcuStreamId();
        if (rtcClient.getSelfRemoteStream() != null) {
            LayoutConfigSetter.Stream.Region.Area area = LayoutConfigSetter.Stream.Region.Area.buildFullScreenArea();
            LayoutConfigSetter.Stream.Region region = new LayoutConfigSetter.Stream.Region.Builder().id("1")
                    .hasbox(false).shape(LayoutConfigSetter.Stream.Region.Shape.RECT).area(area).build();
            model.layoutConfig = LayoutConfigSetter.of(new LayoutConfigSetter.Stream(rtcClient.getSelfRemoteStream()
                    .getStreamId(), region)).buildLayoutJSON();
        }
        if (!TextUtils.isEmpty(model.conferenceId) && !TextUtils.isEmpty(model.streamId)
                && !TextUtils.isEmpty(model.layoutConfig)) {
            rpcService.setLayout(model, new SetLayoutCallback(this));
            return;
        }
        DDLog.d(TAG, "setLayout failed: illegal args");
    }

    /** The meeting's audio handling (audio mode, the voice-call volume watch), from Running until the session ends. */
    private ConfAudioProcess audioProcess;
}
