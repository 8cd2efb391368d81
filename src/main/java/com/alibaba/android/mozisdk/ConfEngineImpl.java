/*
 * Runs a conference engine that tracks a single current conference session and an engine state
 * (IDLE, CREATING, JOINING, INCOMING, RUNNING), and uses them to decide whether a conference may
 * be created, joined or accepted. Each public entry point checks that the engine is ready and
 * idle, hands the work to the session factory, and on success adopts the returned session.
 * Adopting means setting it as current, adding a state listener that returns the engine to IDLE
 * when the session ends, and telling every conf listener. Push events carry conference invites and
 * p2p offline signals through the same checks, and a p2p signal that arrives while the matching
 * outgoing call is still being created is cached and replayed. Engine config is read from the
 * provider once, and media setup plus registered lazy tasks run once on first use; a config flag
 * picks whether mutations are serialized by locking this object or by posting to the main thread.
 */
package com.alibaba.android.mozisdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.bean.AccountService;
import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.IConfSessionFactory;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.mozi.client.MCS;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryEngineModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryEngineResultModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.mozi.session.MoziConfSessionFactory;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.request.NewBlankConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mcs.hook.McsHook;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.WKManager;
import com.selrovel.protocol.core.Request;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.webrtc.mozi.GlUtil;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.WebrtcGrayConfig;
import org.webrtc.mozi.WindowRotationContextHelper;
import org.webrtc.mozi.voiceengine.WebRtcAudioManager;
import org.webrtc.mozi.voiceengine.WebRtcAudioUtils;

import owt.base.GrayConfigProvider;
import owt.base.OwtClientConfig;
import owt.base.log.OwtLog;
import owt.conference.PCChannelGuard;
import owt.conference.ipc.remote.OwtRemoteProcessWarmUp;

import unnamed.AudioDeviceHub;
import unnamed.CallEachSession;
import unnamed.CallEachState;
import unnamed.CallbackUtils3;
import unnamed.ActivityHelper3;
import unnamed.ChannelGuardHandler;
import unnamed.CollectionUtils5;
import unnamed.ErrorInfo;
import unnamed.IncomingConfInfo;
import unnamed.IncomingP2pRequest;
import unnamed.IntHolder;
import unnamed.IntParser;
import unnamed.LeakMonitorHelper;
import unnamed.MainHandler5;
import unnamed.McsSupportChecker;
import unnamed.McsTextureMonitor;
import unnamed.MultiProcessHolder;
import unnamed.P2pSignalingConverter;
import unnamed.Preconditions2;
import unnamed.RejectReason;
import unnamed.RemoteProcessManager;
import unnamed.StringUtils3;

/**
 * Implements the push handler interface so that, once init registers it with the dispatcher,
 * conference pushes reach onPushEvent.
 */
public final class ConfEngineImpl extends ConfEngine implements ConfPushEventDispatcher.ConfPushEventHandler {
    private Context context;
    private IConfSessionFactory sessionFactory;
    /**
     * Set by onConfRunning or by the incoming paths, and cleared only by the adopting listener
     * when this exact session reaches Ended; while it is non-null, canStartConf refuses any new
     * conference.
     */
    IConfSession currentSession;
    /**
     * Copy-on-write lists let listeners and interceptors be added or removed while a notification
     * loop is iterating, without disturbing that loop.
     */
    List<ConfListener> confListeners = new CopyOnWriteArrayList<>();
    List<ConfIncomingInterceptor> incomingInterceptors = new CopyOnWriteArrayList<>();
    /**
     * Any value other than IDLE makes canStartConf refuse; only setState writes it, so the
     * leak-check scheduling follows every transition.
     */
    State state = State.IDLE;
    /**
     * Starts as a default config and is replaced at most once, by initEngineConfig, when the
     * provider returns a non-null config.
     */
    private volatile EngineConfig engineConfig = new EngineConfig();
    private List<IConfSessionWrapper> sessionWrappers = Collections.synchronizedList(new LinkedList<IConfSessionWrapper>());
    /**
     * Holds the request of an in-flight createConfByRtcMode call and at most one p2p push event
     * cached for it until the created session can consume it.
     */
    private CallEachState callEachState = new CallEachState();
    /**
     * Run once by lazyLoad in list order; high-priority tasks are inserted at the front.
     */
    private List<LazyLoadTask> lazyLoadTasks = new CopyOnWriteArrayList<>();
    /**
     * Set to true before the work in lazyLoad starts, so nested or repeated calls return at once.
     */
    private volatile boolean lazyLoaded = false;
    private volatile boolean inited = false;
    /**
     * Stays null until init; initEngineConfig marks the config as initialised only when this is
     * non-null.
     */
    private IEngineConfigProvider engineConfigProvider = null;

    /**
     * Posted by setState 3000 ms after the engine enters IDLE, and only when the leak monitor flag
     * is on; it is removed on any later non-IDLE transition.
     */
    private Runnable idleLeakCheckTask = new Runnable() {
        @Override
        public void run() {
            // The engine may have left IDLE between posting and running, and leaks are checked
            // only while no conference is active.
            if (state != State.IDLE) {
                return;
            }

            if (engineConfig.getProperty(EngineConfig.GrayKey.LEAKING_MONITOR_ENABLE)) {
                LeakMonitorHelper.checkLeaks();
            }
        }
    };

    @Override
    public void init(Context context, IEngineConfigProvider engineConfigProvider) {
        if (!McsSupportChecker.isSupported()) {
            DDLog.info("ConfEngineImpl", "Conf engine init failed, device not supported");
            return;
        }

        // The lazy-load value in this log message is a constant string, not a field read.
        DDLog.d("ConfEngineImpl", StringUtils3.concat("Conf engine init, lazyLoad = ", "true"));

        this.engineConfigProvider = engineConfigProvider;

        this.context = context;
        // The factory gets the context assigned on the line before; setGrayConfigProvider and
        // every conference path rely on this factory existing.
        sessionFactory = new MoziConfSessionFactory(this.context);
        // After this, invites and p2p signals arrive on onPushEvent on the dispatcher's thread,
        // and runSerialized then moves them into the serialized mode.
        ConfPushEventDispatcher.getInstance().addPushEventHandler(this);

        MCS mcs = ((MCS.Holder) null).getInstance();
        // The task only calls lazyLoad, which has no further effect after its first run, so
        // loading through MCS and the first conference call can both trigger it in either order.
        MCS.LoadTask loadTask = new MCS.LoadTask() {
            @Override
            public void load() {
                lazyLoad();
            }
        };
        mcs.loadTasks.add(loadTask);
        // Only below API level 26 (Android O); after a 5000 ms delay the task reads HOOK_FD_CHECK
        // through getEngineConfig, which also initialises the config if that has not yet happened.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            MainHandler5.schedule(new Runnable() {
                @Override
                public void run() {
                if (ConfEngineImpl.this.getEngineConfig().getProperty(EngineConfig.GrayKey.HOOK_FD_CHECK)) {
                    McsHook.hookFDCheck();
                }
            }
        }, 5000, TimeUnit.MILLISECONDS);
        }

        // Routes OWT logs into DDLog: Debug level is dropped, type ALL goes to debug, FIRE_EYE
        // goes to info, and any other type is dropped.
        OwtLog.setLogger(new OwtLog.Logger() {
            @Override
            public void log(final LogType logType, final LogLevel level, final String tag, final String message) {
                if (level == LogLevel.Debug) {
                    return;
                }

                if (LogType.ALL == logType) {
                    DDLog.d(tag, message);
                } else if (LogType.FIRE_EYE == logType) {
                    DDLog.log(DDLog.Logger.LogLevel.Info, tag, message);
                }
            }
        });
    }

    @Override
    public void startAppStateObserver() {
        final LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (lifecycleMonitor == null) {
            return;
        }

        RemoteProcessManager remoteProcessManager = RemoteProcessManager.SingletonHolder.getInstance();
        // The warm-up object is created once and then reused by later calls.
        if (remoteProcessManager.warmUp == null) {
            remoteProcessManager.warmUp = new OwtRemoteProcessWarmUp(context);
        }
        if (lifecycleMonitor.isBackground()) {
            RemoteProcessManager.SingletonHolder.getInstance().stopWarmUp();
        } else {
            RemoteProcessManager.SingletonHolder.getInstance().startWarmUp();
        }

        lifecycleMonitor.registerAppStateListener(new APPStateListener() {
                @Override
                public void onEnterBackground() {
                    RemoteProcessManager.SingletonHolder.getInstance().stopWarmUp();
                }

                @Override
                public void onEnterForeground() {
                    RemoteProcessManager.SingletonHolder.getInstance().startWarmUp();
                }
            });
    }

    /**
     * Called only from lazyLoad after initEngineConfig, so every engineConfig value read here
     * comes from the provider's config, or the default one when the provider gave none.
     */
    private void configureEngine(Context context) {
        AudioDeviceHub.Holder.getInstance().start(context, new AudioDeviceHub.BluetoothDetectorConfig(engineConfig.getProperty(EngineConfig.GrayKey.USE_BLUETOOTH_DETECTOR_V3)));
        SurfaceTextureHelper.sMonitor = new McsTextureMonitor();
        // The channel limit and handler go to the shared PCChannelGuard singleton, so they hold
        // for every session the engine creates afterwards.
        PCChannelGuard.Holder.getInstance().setMaxChannelCount(engineConfig.maxChannelCount);
        PCChannelGuard.Holder.getInstance().handler = new ChannelGuardHandler();
        // These audio, GL and rotation tweaks apply only while MULTI_PROCESS_REFACTOR_CODE is off;
        // the OwtClientConfig fields set after this block are copied in either case.
        if (!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            GlUtil.sAbortOnGlError = false;

            // Matches the exact device model string against the blacklist array; a null array
            // skips the check.
            if (engineConfig.openslesBlacklist != null && Arrays.asList(engineConfig.openslesBlacklist).contains(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())) {
                WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
            }
            // Recognised values: "Java" marks the device blacklisted for OpenSL ES, "16K" sets a
            // 16000 Hz default sample rate, and "Java16K" does both. A null or other value leaves
            // both defaults alone.
            if (StringUtils3.isEqual(engineConfig.audioDeviceDefaultConfig, "Java")) {
                WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
            } else if (StringUtils3.isEqual(engineConfig.audioDeviceDefaultConfig, "16K")) {
                WebRtcAudioUtils.setDefaultSampleRateHz(16000);
            } else if (StringUtils3.isEqual(engineConfig.audioDeviceDefaultConfig, "Java16K")) {
                WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
                WebRtcAudioUtils.setDefaultSampleRateHz(16000);
            }
            WindowRotationContextHelper.setWindowHostActivityProvider(new MultiProcessHolder());
            WebrtcGrayConfig.sVideoEncoderBitrateChipAdjust = engineConfig.getProperty(EngineConfig.GrayKey.COMPAT_BITRATE_ADJUSTER);
        }

        OwtClientConfig.get().openslesBlacklist = engineConfig.openslesBlacklist;
        OwtClientConfig.get().audioDeviceDefaultConfig = engineConfig.audioDeviceDefaultConfig;
        // A model listed in the whitelist sets preferFallbackHardwareDecoder to true; nothing here
        // sets it back to false for other models.
        if (engineConfig.preferSoftDecodeWhitelist != null && Arrays.asList(engineConfig.preferSoftDecodeWhitelist).contains(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())) {
            OwtClientConfig.get().preferFallbackHardwareDecoder = true;
        }

        // The same flag also drives idleLeakCheckTask scheduling in setState and the check in that
        // task.
        if (engineConfig.getProperty(EngineConfig.GrayKey.LEAKING_MONITOR_ENABLE)) {
            LeakMonitorHelper.setup();
        }
    }

    @Override
    public void setGrayConfigProvider(GrayConfigProvider provider) {
        if (sessionFactory != null) {
            sessionFactory.setGrayConfigProvider(provider);
        }
    }

    @Override
    public boolean isDeviceSupported() {
        return McsSupportChecker.isSupported();
    }

    @Override
    public EngineConfig getEngineConfig() {
        Preconditions2.checkArgument(mInitEngineConfigCount < 2, "mInitEngineConfigCount is " + mInitEngineConfigCount);
        initEngineConfig();
        return engineConfig;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public IConfSession getCurrentSession() {
        if (isLockRequired()) {
            synchronized (this) {
                return currentSession;
            }
        } else {
            return currentSession;
        }
    }

    @Override
    public void addConfListener(ConfListener listener) {
        // Null listeners are not stored, though the notify loops still skip nulls.
        if (listener != null) {
            confListeners.add(listener);
        }
    }

    @Override
    public void removeConfListener(ConfListener listener) {
        confListeners.remove(listener);
    }

    @Override
    public void addIncomingInterceptor(ConfIncomingInterceptor interceptor) {
        if (interceptor != null) {
            incomingInterceptors.add(interceptor);
        }
    }

    @Override
    public void removeIncomingInterceptor(ConfIncomingInterceptor interceptor) {
        if (interceptor != null) {
            incomingInterceptors.remove(interceptor);
        }
    }

    /**
     * OPT_CONF_LOCK off means lock mode and on means main-thread posting. The call goes through
     * getEngineConfig, so it also forces config initialisation.
     */
    private boolean isLockRequired() {
        return !getEngineConfig().getProperty(EngineConfig.GrayKey.OPT_CONF_LOCK);
    }

    /**
     * In lock mode the runnable runs at once on the caller's thread while holding this object's
     * monitor. Otherwise it is posted to the main thread, so the caller returns before the work
     * starts and all callbacks come later. The tag is checked only in the posting mode.
     */
    private void runSerialized(Runnable runnable, String tag) {
        if (isLockRequired()) {
            synchronized (this) {
                runnable.run();
            }
        } else {
            Preconditions2.checkTag(tag);
            MainHandler5.postToMainThread(runnable);
        }
    }

    @Override
    public void newBlankConf(NewBlankConfRequest request, final DDCallback<IConfSession> callback) {
        if (!checkEngineReady(callback)) {
            return;
        }

        sessionFactory.newBlankConf(request, new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession confSession) {
                CallbackUtils3.deliver(callback, confSession);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                CallbackUtils3.deliverError(callback, errorInfo);
            }
        });
    }

    @Override
    public void activateBlankConf(IConfSession session, DDCallback callback) {
        DDLog.d("ConfEngineImpl", "activate blank conf");

        if (session == null) {
            CallbackUtils3.deliverError(callback, ErrorInfo.fromMessage("no blank conf"));
            return;
        }
        if (session.getState() != IConfSession.ConfState.Init) {
            DDLog.warn("ConfEngineImpl", "activate blank conf failed, illegal conf state " + session.getState());
            CallbackUtils3.deliverError(callback, ErrorInfo.fromMessage("illegal conf state " + session.getState()));
            return;
        }
        if (!checkEngineReady(callback)) {
            return;
        }
        if (!canStartConf(callback)) {
            return;
        }

        onConfRunning(session);
        CallbackUtils3.deliver(callback, (Object) null);
    }

    @Override
    public void createConf(final CreateConfRequest request, final DDCallback<IConfSession> callback) {
        runSerialized(new Runnable() {
            @Override
            public void run() {
                DDLog.d("ConfEngineImpl", "create conf");
                createConfInternal(request, new DDCallback<IConfSession>() {
                    @Override
                    public void onSuccess(final IConfSession session) {
                        // createConfInternal turns a null session into an error before calling
                        // back, so this branch only guards.
                        if (session == null) {
                            CallbackUtils3.deliverError(callback, ErrorInfo.of("no conf prepared"));
                            return;
                        }

                        session.makeCall(new DDCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                CallbackUtils3.deliver(callback, session);
                            }

                            @Override
                            public void onFail(ErrorInfo errorInfo) {
                                CallbackUtils3.deliverError(callback, errorInfo);
                            }
                        });
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        CallbackUtils3.deliverError(callback, errorInfo);
                    }
                });
            }
        }, "ConfEngineImpl#createConf");
    }

    @Override
    public void createConfInternal(final CreateConfRequest request, final DDCallback<IConfSession> callback) {
        DDLog.d("ConfEngineImpl", "prepare create conf");
        if (!checkEngineReady(callback)) {
            return;
        }
        if (!canStartConf(callback)) {
            return;
        }
        setState(State.CREATING);
        sessionFactory.createConf(request, new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession session) {
                if (session == null) {
                    DDLog.d("ConfEngineImpl", "prepare create conf failed");
                    setState(State.IDLE);
                    CallbackUtils3.deliverError(callback, ErrorInfo.of("prepare create conf failed"));
                    return;
                }
                onConfRunning(session);
                CallbackUtils3.deliver(callback, session);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.d("ConfEngineImpl", StringUtils3.concat("prepare create conf failed, ", ErrorInfo.describe(errorInfo)));
                setState(State.IDLE);
                CallbackUtils3.deliverError(callback, errorInfo);
            }
        });
    }

    @Override
    public void createConfByRtcMode(CreateConfRequest request, final DDCallback<IConfSession> callback) {
        DDLog.d("ConfEngineImpl", "createConfByRTCMode");
        if (!checkEngineReady(callback)) {
            return;
        }
        if (!canStartConf(callback)) {
            return;
        }
        setState(State.CREATING);

        callEachState.request = request;
        sessionFactory.createConfByRtcMode(request, new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession session) {
                // Cleared first, so once creation completes, further signals no longer match the
                // caching branch.
                callEachState.request = null;
                if (session == null) {
                    DDLog.d("ConfEngineImpl", "createConfByRTCMode failed, confSession null");
                    setState(State.IDLE);
                    CallbackUtils3.deliverError(callback, ErrorInfo.of("confSession null"));
                    return;
                }
                // Adopted before any replay, so handleP2pOfflineSignal sees this session as
                // current and sends the cached signal through its call-each branch.
                onConfRunning(session);

                CallEachState taskCallEachState = callEachState;
                ConfPushEvent.P2pOfflineSignalPushEvent pendingEvent = null;
                // Replays only when the new session is a call-each session and the cached callId
                // equals its conf id. Example: a cached callId "c1" with conf id "c1" is replayed;
                // with conf id "c2" it is dropped.
                if (session instanceof CallEachSession && session.isCallEach()
                        && taskCallEachState.pendingEvent != null
                        && taskCallEachState.pendingEvent.signalingMode != null
                        && StringUtils3.isEqual(taskCallEachState.pendingEvent.signalingMode.callId, session.getConfId())) {
                    DDLog.d("P2pCallEachManager", "handle cachedCallEachIncomingEvent " + taskCallEachState.pendingEvent.signalingMode.callId);
                    pendingEvent = taskCallEachState.pendingEvent;
                }
                if (pendingEvent != null) {
                    handleP2pOfflineSignal(pendingEvent);
                }
                // The cache is cleared whether or not it was replayed, so a stale event cannot
                // match a later call.
                callEachState.pendingEvent = null;

                CallbackUtils3.deliver(callback, session);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.d("ConfEngineImpl", "createConfByRTCMode failed " + ErrorInfo.describe(errorInfo));
                callEachState.request = null;
                // Failure clears both the request and any cached event so nothing carries over to
                // the next attempt.
                callEachState.pendingEvent = null;
                setState(State.IDLE);
                CallbackUtils3.deliverError(callback, errorInfo);
            }
        });
    }

    /**
     * Sets currentSession before setState and the listener loop, so listeners reading
     * getCurrentSession see the new session. The end listener removes itself, and resets to IDLE
     * only if the session is still current, so an older session ending cannot clear a newer one.
     */
    private void onConfRunning(final IConfSession session) {
        if (session == null) {
            return;
        }
        DDLog.d("ConfEngineImpl", "onConfRunning");
        currentSession = session;
        currentSession.setActivated(true);
        setState(State.RUNNING);
        currentSession.addConfStateListener(new IConfSession.ConfStateListener() {
            @Override
            public void onStateChange(final IConfSession.ConfState from, final IConfSession.ConfState to) {
                if (IConfSession.ConfState.Ended == to) {
                    if (session != null) {
                        session.removeConfStateListener(this);
                    }
                    if (currentSession == session) {
                        currentSession = null;
                        setState(State.IDLE);
                    }
                }
            }
        });

        for (ConfListener listener : confListeners) {
            if (listener != null) {
                listener.onNewConf(session);
            }
        }
    }

    private String describeState() {
        // A null state is shown as IDLE.
        return StringUtils3.concat("ConfEngine State: ", state == null ? State.IDLE.toString() : state.toString());
    }

    /**
     * Every transition goes through here so that, with the leak monitor on, entering IDLE
     * schedules the delayed leak check and any other state cancels a pending one.
     */
    private void setState(State state) {
        this.state = state;
        DDLog.d("ConfEngineImpl", StringUtils3.concat("switch conf engine state: ", describeState()));

        if (engineConfig.getProperty(EngineConfig.GrayKey.LEAKING_MONITOR_ENABLE)) {
            if (state == State.IDLE) {
                MainHandler5.getHandler().postDelayed(idleLeakCheckTask, 3000);
            } else {
                MainHandler5.getHandler().removeCallbacks(idleLeakCheckTask);
            }
        }
    }

    @Override
    public void joinConf(final JoinConfRequest request, final DDCallback<IConfSession> callback) {
        runSerialized(new Runnable() {
            @Override
            public void run() {
                if (getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_ENGINE_JOIN_CONF_INNER_OPT)) {
                    if (request == null) {
                        CallbackUtils3.deliverError(callback, ErrorInfo.fromMessage("invalid request"));
                        return;
                    }
                    DDLog.d("ConfEngineImpl", StringUtils3.concat("join conf ", request.getConfId()));
                    if (!checkEngineReady(callback)) {
                        return;
                    }
                    if (!canStartConf(callback)) {
                        return;
                    }
                    setState(State.JOINING);

                    // Copies conf type, engine type, ext info and biz type from the join request
                    // so the blank session is set up the same way a direct factory join would set
                    // it up.
                    NewBlankConfRequest newBlankConfRequest = new NewBlankConfRequest(request.getConfType());
                    newBlankConfRequest.setEngineType(request.getEngineType());
                    newBlankConfRequest.setExtInfo(request.getExtInfo());
                    newBlankConfRequest.setBizType(request.getBizType());
                    newBlankConf(newBlankConfRequest, new DDCallback<IConfSession>() {
                        @Override
                        public void onSuccess(IConfSession session) {
                            if (session == null) {
                                DDLog.d("ConfEngineImpl", "joinConfInternal newBlankConf failed session null");
                                setState(State.IDLE);
                                CallbackUtils3.deliverError(callback, ErrorInfo.of("joinConfInternal newBlankConf failed session null"));
                                return;
                            } else {
                                onConfRunning(session);
                            }

                            // Conf info already carried in the request is pushed into the session
                            // before join starts.
                            if (request.getConfInfo() != null) {
                                session.syncConfInfo(request.getConfInfo());
                            }
                            session.join(request, new DDCallback<Void>() {
                                @Override
                                public void onSuccess(Void value) {
                                    DDLog.d("ConfEngineImpl", "joinConfInternal join conf success");
                                    CallbackUtils3.deliver(callback, session);
                                }

                                @Override
                                public void onFail(ErrorInfo errorInfo) {
                                    DDLog.d("ConfEngineImpl", StringUtils3.concat("joinConfInternal join conf failed ", ErrorInfo.describe(errorInfo)));
                                    // Only the engine state goes back to IDLE here; the adopted
                                    // session stays in currentSession, so canStartConf keeps
                                    // refusing until that session reaches Ended.
                                    setState(State.IDLE);
                                    CallbackUtils3.deliverError(callback, errorInfo);
                                }
                            });
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            DDLog.d("ConfEngineImpl", StringUtils3.concat("joinConfInternal newBlankConf failed, ", ErrorInfo.describe(errorInfo)));
                            setState(State.IDLE);
                            CallbackUtils3.deliverError(callback, errorInfo);
                        }
                    });
                    // Ends the optimized path so the legacy factory join below does not also run.
                    return;
                }
                if (request == null) {
                    CallbackUtils3.deliverError(callback, ErrorInfo.fromMessage("invalid request"));
                    return;
                }
                DDLog.d("ConfEngineImpl", StringUtils3.concat("join conf ", request.getConfId()));
                if (!checkEngineReady(callback)) {
                    return;
                }
                if (!canStartConf(callback)) {
                    return;
                }
                setState(State.JOINING);
                sessionFactory.joinConf(request, new DDCallback<IConfSession>() {
                    @Override
                    public void onSuccess(IConfSession session) {
                        if (session == null) {
                            DDLog.d("ConfEngineImpl", "join conf failed, session null");
                            setState(State.IDLE);
                            CallbackUtils3.deliverError(callback, ErrorInfo.of("join conf failed, session null"));
                            return;
                        }
                        DDLog.d("ConfEngineImpl", "join conf success");

                        onConfRunning(session);
                        CallbackUtils3.deliver(callback, session);
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        DDLog.d("ConfEngineImpl", StringUtils3.concat("join conf failed ", ErrorInfo.describe(errorInfo)));
                        setState(State.IDLE);
                        CallbackUtils3.deliverError(callback, errorInfo);
                    }
                });
            }
        }, "ConfEngineImpl#joinConf");
    }

    @Override
    public void queryEngine(String bizType, List<String> calleeList, final DDCallback<IntHolder> callback) {
        DDLog.d("ConfEngineImpl", "getCompatibilityV2: " + bizType);
        final MoziConfAppService service = BeanContext.getBean(MoziConfAppService.class);
        if (service == null) {
            CallbackUtils3.deliverError(callback, ErrorInfo.of("no app service"));
            return;
        }

        MoziQueryEngineModel model = new MoziQueryEngineModel();
        model.biz = bizType;
        // The model holds the caller's list itself, so removing the self uid below changes the
        // list that was passed in.
        model.calleeList = calleeList;
        final AccountService accountService = BeanContext.getBean(AccountService.class);
        final String selfUid = accountService == null ? "" : accountService.getUid();
        // 把被叫列表中的主叫uid去掉
        Filter<String> selfFilter = new Filter<String>() {
            @Override
            public boolean filter(String input) {
                return TextUtils.equals(input, selfUid);
            }
        };
        // Removal goes through the iterator because removing inside a for-each loop would throw a
        // concurrent modification error on most lists.
        if (!CollectionUtils5.isEmpty(model.calleeList)) {
            Iterator<String> iterator = model.calleeList.iterator();
            while (iterator.hasNext()) {
                if (selfFilter.filter(iterator.next())) {
                    iterator.remove();
                }
            }
        }

        service.queryEngine(model, new RequestCallback<MoziQueryEngineResultModel>() {
            @Override
            public void onLoadSuccess(MoziQueryEngineResultModel result) {
                DDLog.d("ConfEngineImpl", StringUtils3.concat("getCompatibilityV2 success ", result == null ? null : String.valueOf(result.index)));
                IntHolder holder = new IntHolder();
                // When the result is null, value is left as the IntHolder default and success is
                // still delivered.
                if (result != null) {
                    holder.value = IntParser.toInt(result.index);
                }
                CallbackUtils3.deliver(callback, holder);
            }

            @Override
            public void onException(String s, String s1, Throwable throwable) {
                ErrorInfo errorInfo = ErrorInfo.of(s, s1);
                DDLog.d("ConfEngineImpl", StringUtils3.concat("getCompatibilityV2 failed ", ErrorInfo.describe(errorInfo)));
                CallbackUtils3.deliverError(callback, errorInfo);
            }

            @Override
            public Request.Builder getRequestBuilder() {
                Request.Builder builder = super.getRequestBuilder();
                if (builder != null) {
                    builder.timeout(3000);
                }
                return builder;
            }
        });
    }

    @Override
    public void checkMultiClient(String conflId, final DDCallback<MoziConfUserModel> callback) {
        DDLog.d("ConfEngineImpl", "checkMultiClient");
        MoziConfAppService service = BeanContext.getBean(MoziConfAppService.class);
        if (service == null) {
            CallbackUtils3.deliverError(callback, ErrorInfo.of("no app service"));
            return;
        }

        MoziGetJoinInfoModel model = new MoziGetJoinInfoModel();
        model.conferenceId = conflId;
        service.getJoinInfo(model, RpcHelper.proxyFastReqLimitHandler(new RequestCallback<MoziGetJoinInfoResultModel>() {
            @Override
            public void onLoadSuccess(MoziGetJoinInfoResultModel result) {
                if (result != null && !CollectionUtils5.isEmpty(result.joinList)) {
                    // 查找当前设备以外状态为Active的设备
                    for (MoziConfUserModel userModel : result.joinList) {
                        if (userModel == null) {
                            continue;
                        }
                        // The state is compared in server form through serverState, and the device
                        // id is compared with this device's id from WKManager.
                        if (IntParser.toInt(userModel.attendStatus) == ConfMember.AttendState.Active.serverState()
                                && !TextUtils.equals(userModel.deviceId, WKManager.getDeviceId(context))) {
                            CallbackUtils3.deliver(callback, userModel);
                            return;
                        }
                    }
                }
                CallbackUtils3.deliver(callback, (MoziConfUserModel)null);
            }

            @Override
            public void onException(String code, String msg, Throwable throwable) {
                CallbackUtils3.deliverError(callback, ErrorInfo.of(code, msg));
            }
        }));
    }

    /**
     * Both conditions must hold: state is IDLE and no session is current. Push paths pass a null
     * callback and rely only on the returned value.
     */
    private boolean canStartConf(DDCallback callback) {
        if (State.IDLE != state) {
            DDLog.d("ConfEngineImpl", StringUtils3.concat("illegal state, ", describeState()));
            CallbackUtils3.deliverError(callback, ErrorInfo.of("invalid state, ", describeState()));
            return false;
        }
        if (currentSession != null) {
            DDLog.d("ConfEngineImpl", "illegal state, has active conf");
            CallbackUtils3.deliverError(callback, ErrorInfo.of("has active conf"));
            return false;
        }

        return true;
    }

    /**
     * Context is non-null only after init succeeded on a supported device. A side effect is the
     * one-time lazyLoad, so the first conference operation carries the cost of configuring media.
     */
    private boolean checkEngineReady(DDCallback callback) {
        if (context == null) {
            DDLog.d("ConfEngineImpl", "engine not initialised");
            CallbackUtils3.deliverError(callback, ErrorInfo.of("engine not initialised"));
            return false;
        }

        lazyLoad();
        return true;
    }

    @Override
    public void onPushEvent(final ConfPushEvent event) {
        runSerialized(new Runnable() {
            @Override
            public void run() {
                if (event == null) return;

                if (1 == event.eventType) {
                    // The cast result is null-checked in the validity test below, which logs the
                    // event as invalid.
                    final ConfPushEvent.ConfInvitePushEvent confInviteEvent = ActivityHelper3.safeCast(event, ConfPushEvent.ConfInvitePushEvent.class);
                    // handle conf incoming push
                    if (!checkEngineReady(null)) {
                        return;
                    }
                    if (confInviteEvent != null
                            && confInviteEvent.confInfo != null
                            && !TextUtils.isEmpty(confInviteEvent.confInfo.conferenceId)) {
                        // An invite for the conference that is already current is treated as a
                        // duplicate push and dropped before any session is built.
                        IConfSession activeSession = currentSession;
                        if (activeSession != null && TextUtils.equals(activeSession.getConfInfo().confId, confInviteEvent.confInfo.conferenceId)) {
                            DDLog.warn("ConfEngineImpl", "receive duplicated conf incoming push");
                            return;
                        }

                        IncomingConfInfo incomingConfInfo = new IncomingConfInfo(confInviteEvent.confInfo);
                        incomingConfInfo.inviter = confInviteEvent.inviter;
                        incomingConfInfo.pushTime = confInviteEvent.pushTime;
                        incomingConfInfo.pushChannelName = confInviteEvent.getPushChannelName();
                        incomingConfInfo.engineType = confInviteEvent.engineType;
                        // The factory builds the incoming session asynchronously, so state is
                        // checked again in the callback rather than only before the request.
                        sessionFactory.incomingConf(incomingConfInfo, new DDCallback<IConfSession>() {
                            @Override
                            public void onSuccess(IConfSession session) {
                                if (session == null) {
                                    return;
                                }
                                // A session for the current conference is destroyed so it does not
                                // replace the live one.
                                if (currentSession != null && TextUtils.equals(currentSession.getConfId(), session.getConfId())) {
                                    DDLog.warn("ConfEngineImpl", StringUtils3.concat("conf incoming, but already in this conf ", session.getConfId()));
                                    session.destroy();
                                    return;
                                }
                                // A busy engine rejects the call with RejectReason code 3 instead
                                // of silently dropping it.
                                if (!canStartConf(null)) {
                                    session.reject(RejectReason.fromCode(3));
                                    DDLog.d("ConfEngineImpl", StringUtils3.concat("conf incoming, busy, state = ", (String.valueOf(state))));
                                    return;
                                }

                                // The first interceptor returning true stops adoption. The session
                                // is then neither adopted, rejected nor destroyed here, so that
                                // interceptor takes charge of it.
                                for (ConfIncomingInterceptor interceptor : incomingInterceptors) {
                                    if (interceptor == null) {
                                        continue;
                                    }
                                    if (interceptor.intercept(session)) {
                                        DDLog.d("ConfEngineImpl", "conf incoming intercepted");
                                        return;
                                    }
                                }

                                DDLog.info("ConfEngineImpl", StringUtils3.concat("onConfIncoming ", session.getConfId()));
                                // Adopted as INCOMING rather than RUNNING; the listener below
                                // moves the engine to RUNNING when the session reaches Running,
                                // and to IDLE when it ends while still current.
                                currentSession = session;
                                currentSession.setActivated(true);
                                setState(State.INCOMING);
                                session.addConfStateListener(new IConfSession.ConfStateListener() {
                                    @Override
                                    public void onStateChange(IConfSession.ConfState from, IConfSession.ConfState to) {
                                        if (IConfSession.ConfState.Ended == to) {
                                            session.removeConfStateListener(this);
                                            if (currentSession == session) {
                                                currentSession = null;
                                                setState(State.IDLE);
                                            }
                                        }
                                        if (IConfSession.ConfState.Running == to) {
                                            setState(State.RUNNING);
                                        }
                                    }
                                });
                                for (ConfListener listener : confListeners) {
                                    if (listener != null) {
                                        listener.onNewConf(currentSession);
                                    }
                                }
                            }

                            @Override
                            public void onFail(ErrorInfo errorInfo) {
                                DDLog.info("ConfEngineImpl", StringUtils3.concat("connect incoming conf failed ", ErrorInfo.describe(errorInfo)));
                            }
                        });
                    } else {
                        DDLog.warn("ConfEngineImpl", "receive invalid conf incoming push");
                    }
                } else if (1001 == event.eventType) {
                    // p2p incoming
                    ConfPushEvent.P2pOfflineSignalPushEvent p2pOfflineSignalPushEvent = ActivityHelper3.safeCast(event, ConfPushEvent.P2pOfflineSignalPushEvent.class);
                    handleP2pOfflineSignal(p2pOfflineSignalPushEvent);
                }
            }
        }, "ConfEngineImpl#onPushEvent");
    }

    /**
     * Order: check readiness; validate the signal; in CREATING, cache a signal from the callee of
     * the call being created; hand a signal for the current call-each session straight to it;
     * handle bye-local recovery; otherwise build a new incoming p2p session.
     */
    private void handleP2pOfflineSignal(final ConfPushEvent.P2pOfflineSignalPushEvent pushEvent) {
        if (!checkEngineReady(null)) {
            return;
        }
        if (pushEvent == null || pushEvent.signalingMode == null || TextUtils.isEmpty(pushEvent.signalingMode.callId)) {
            DDLog.warn("ConfEngineImpl", "receive invalid p2p signal push, mode or callId null");
            return;
        }
        DDLog.d("ConfEngineImpl", "handleP2pIncomingPush " + pushEvent.signalingMode.callId);
        // Caching needs CREATING, the P2P_CALL_EACH_ENABLE flag and a sender. It applies only when
        // the pending request is an "audio_talk" call in "p2p" mode whose first callee is that
        // sender. Example: callee list ["u1", "u2"] caches a signal from "u1" but not from "u2".
        if (state == State.CREATING
                && ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.P2P_CALL_EACH_ENABLE)
                && pushEvent.signalingMode.from != null) {
            String userId = pushEvent.signalingMode.from.userId;
            // the caller of this push is the callee of the p2p audio call being created: cache the event
            if (callEachState.request != null
                    && StringUtils3.isEqual(callEachState.request.getBizType(), "audio_talk")
                    && StringUtils3.isEqual(callEachState.request.getRtcMode(), "p2p")
                    && !CollectionUtils5.isEmpty(callEachState.request.getCalleeList())
                    && StringUtils3.isEqual((String) callEachState.request.getCalleeList().get(0), userId)) {
                DDLog.d("ConfEngineImpl", StringUtils3.concat("saveCallEachIncomingEvent, from ", pushEvent.signalingMode.from.userId, ", callId:", pushEvent.signalingMode.callId));
                // Only the latest matching signal is kept; a later one overwrites it before
                // createConfByRtcMode finishes.
                callEachState.pendingEvent = pushEvent;
                return;
            }
        }

        // A signal whose callId equals the current call-each session's conf id is converted and
        // passed to that session instead of creating a new one.
        if (currentSession instanceof CallEachSession
                && currentSession.isCallEach()
                && StringUtils3.isEqual(currentSession.getConfId(), pushEvent.signalingMode.callId)) {
            DDLog.d("ConfEngineImpl", StringUtils3.concat("call-each p2p incoming ", pushEvent.signalingMode.callId, ", transport signal directly"));
            ((CallEachSession) currentSession).transportSignal(P2pSignalingConverter.toP2pSignaling(pushEvent.signalingMode));
            return;
        }

        // Requires bit 0 of actionType, a hangupConfId equal to the current conf id, and
        // P2P_RECEIVE_RECOVER_INVITE in that session's config.
        if (currentSession != null && (pushEvent.actionType & 1) != 0
                && StringUtils3.isEqual(currentSession.getConfId(), pushEvent.hangupConfId)
                && currentSession.getSessionConfig().getProperty(SessionConfig.GrayKey.P2P_RECEIVE_RECOVER_INVITE)) {
            // receive bye_local signaling to recover incoming call
            DDLog.d("ConfEngineImpl", "receive bye-local signal, terminate hangupCall " + pushEvent.hangupConfId);
            // After terminating with code 16001 the same event is handled again 500 ms later. If
            // that session is still current with the same id by then, this branch runs once more.
            currentSession.terminate(16001);
            MainHandler5.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleP2pOfflineSignal(pushEvent);
                }
            }, 500);
            return;
        }

        // The new p2p request copies the push channel, callId, biz type and converted signaling
        // from the push, then goes through the same duplicate, busy, interceptor and adoption
        // steps as invites.
        IncomingP2pRequest incomingP2pRequest = new IncomingP2pRequest();
        incomingP2pRequest.pushChannelName = pushEvent.getPushChannelName();
        incomingP2pRequest.callId = pushEvent.signalingMode.callId;
        incomingP2pRequest.bizType = pushEvent.signalingMode.bizType;
        incomingP2pRequest.signaling = P2pSignalingConverter.toP2pSignaling(pushEvent.signalingMode);
        sessionFactory.incomingP2p(incomingP2pRequest, new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession session) {
                if (session == null) {
                    return;
                }
                if (currentSession != null && TextUtils.equals(currentSession.getConfId(), session.getConfId())) {
                    DDLog.warn("ConfEngineImpl", StringUtils3.concat("conf incoming, but already in this conf ", session.getConfId()));
                    session.destroy();
                    return;
                }
                if (!canStartConf(null)) {
                    session.reject(RejectReason.fromCode(3));
                    DDLog.d("ConfEngineImpl", StringUtils3.concat("conf incoming, busy, state = ", (String.valueOf(state))));
                    return;
                }

                for (ConfIncomingInterceptor interceptor : incomingInterceptors) {
                    if (interceptor == null) {
                        continue;
                    }
                    if (interceptor.intercept(session)) {
                        DDLog.d("ConfEngineImpl", "conf incoming intercepted");
                        return;
                    }
                }

                DDLog.info("ConfEngineImpl", StringUtils3.concat("onConfIncoming ", session.getConfId()));
                currentSession = session;
                currentSession.setActivated(true);
                setState(State.INCOMING);
                session.addConfStateListener(new IConfSession.ConfStateListener() {
                    @Override
                    public void onStateChange(IConfSession.ConfState from, IConfSession.ConfState to) {
                        if (IConfSession.ConfState.Ended == to) {
                            session.removeConfStateListener(this);
                            if (currentSession == session) {
                                currentSession = null;
                                setState(State.IDLE);
                            }
                        }
                        if (IConfSession.ConfState.Running == to) {
                            setState(State.RUNNING);
                        }
                    }
                });
                for (ConfListener listener : confListeners) {
                    if (listener != null) {
                        listener.onNewConf(currentSession);
                    }
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.error("ConfEngineImpl", StringUtils3.concat("incomingP2p failed ", ErrorInfo.describe(errorInfo)));
            }
        });
    }

    @Override
    public void addSessionWrapper(IConfSessionWrapper wrapper) {
        sessionWrappers.add(wrapper);
    }

    @Override
    public void applySessionWrappers(IConfSession session) {
        for (IConfSessionWrapper wrapper : sessionWrappers) {
            if (wrapper == null) {
                continue;
            }
            if (wrapper.filter(session)) {
                wrapper.action(session);
            }
        }
    }

    @Override
    public void addLazyLoadTask(LazyLoadTask lazyLoadTask, boolean high) {
        if (lazyLoaded) {
            Preconditions2.checkArgument(false, "add lazyTask is latter");
            if (lazyLoadTask != null) {
                lazyLoadTask.load();
            }
            return;
        }

        if (lazyLoadTask != null) {
            if (high) {
                lazyLoadTasks.add(0, lazyLoadTask);
            } else {
                lazyLoadTasks.add(lazyLoadTask);
            }
        }
    }

    /**
     * The flag is set before any work, so config init, configureEngine and the queued tasks run at
     * most once, in that order.
     */
    private void lazyLoad() {
        if (lazyLoaded) {
            return;
        }
        lazyLoaded = true;

        initEngineConfig();
        DDLog.d("ConfEngineImpl", "Conf engine lazyLoad, config is " + engineConfig.toString());
        configureEngine(context);
        for (LazyLoadTask task : lazyLoadTasks) {
            if (task != null) {
                task.load();
            }
        }
    }

    /**
     * engineConfig初始化的次数
     */
    private volatile int mInitEngineConfigCount = 0;

    /**
     * Double-checked: the volatile inited flag skips the lock on later calls. The count goes up on
     * each locked attempt, and inited becomes true only when a provider is present, so a missing
     * provider makes every call retry and raise the count.
     */
    private void initEngineConfig() {
        if (inited) {
            return;
        }

        synchronized (this) {
            if (!inited) {
                DDLog.d("ConfEngineImpl", "initEngineConfig");
                mInitEngineConfigCount ++;
                Preconditions2.checkArgument(this.engineConfigProvider != null, "EngineConfigProvider is null");
                if (this.engineConfigProvider != null) {
                    EngineConfig engineConfig = this.engineConfigProvider.createConfig();
                    if (engineConfig != null) {
                        // A null config from the provider keeps the default EngineConfig, yet
                        // inited is still set, so the provider is never asked again.
                        this.engineConfig = engineConfig;
                    }
                    inited = true;
                }
            }
        }
    }

    @Override
    public BeanContext getBeanContext() {
        return BeanContext.SingletonHolder.getInstance();
    }

    /**
     * Engine phases; only IDLE, together with no current session, lets canStartConf accept a new
     * conference.
     */
    enum State {
        IDLE,
        CREATING,
        JOINING,
        INCOMING,
        CALLING,
        RUNNING
    }
}
