/*
 * Creates conference session objects for the SDK's new, create, join, incoming and p2p calls,
 * closes conferences on the server, and reports each outcome through a DDCallback. Most entry
 * points put the request's data into a ConfInfo and pass it to createSession, which picks
 * RtcConfSession or ConfSessionImpl from gray flags and the engine type. For the Rtc engine, the
 * entry points wait for a dynamic library check on "wukong_ua" before running the same creation
 * Runnable. createConfByRtcMode and incomingP2p build their sessions directly, using
 * CallEachSession for p2p. Every SessionConfig carries the factory's gray config provider. During
 * incomingConf the factory also registers itself as a push handler and buffers events until the
 * session callback runs, then replays them.
 */
package com.alibaba.android.mozisdk.mozi.session;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.IConfSessionFactory;
import com.alibaba.android.mozisdk.conf.service.confrpc.ICreateConfRpcService;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceImpl;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.client.MCS;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.request.NewBlankConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.IDynamicSoManager;
import com.alibaba.android.mozisdk.utils.RequestCallback;

import java.util.LinkedList;
import java.util.List;

import owt.base.GrayConfigProvider;
import owt.base.OwtClientConfig;
import owt.base.utils.GrayField;

import unnamed.CallEachSession;
import unnamed.CallbackUtils3;
import unnamed.CloseConfRequest;
import unnamed.CollectionUtils5;
import unnamed.ConfCreateRecorder;
import unnamed.ConfHelper;
import unnamed.ConfInfoConverter;
import unnamed.BaseConfSession;
import unnamed.ConfSessionImpl;
import unnamed.ClientMonitorEvent;
import unnamed.ErrorInfo;
import unnamed.IncomingConfInfo;
import unnamed.IncomingP2pRequest;
import unnamed.RtcConfSession;
import unnamed.ScreenShareUtils;
import unnamed.StringUtils3;
import unnamed.TraceManager;

/**
 * Serves as both the session factory and a push event handler. The handler role only matters while
 * incomingConf has registered this instance with ConfPushEventDispatcher.
 */
public class MoziConfSessionFactory implements IConfSessionFactory, ConfPushEventDispatcher.ConfPushEventHandler {

    /**
     * Handed unchanged to every session constructor and to createSession.
     */
    Context context;

    /**
     * Read on each buildSessionConfig call, so replacing it only affects sessions built
     * afterwards.
     */
    private GrayConfigProvider grayConfigProvider;
    /**
     * Non-null only from the FIX_LOST_PUSH_EVENT registration in incomingConf until that flow's
     * joinCallback runs. onPushEvent appends to it, and events are dropped while it is null.
     */
    private List<ConfPushEvent> pendingPushEvents;

    /** A factory made by a later engine init keeps the provider the engine was handed (kept on MCS). */
    public MoziConfSessionFactory(Context context) {
        this.context = context;
        // Takes whatever provider the MCS singleton holds at construction. setGrayConfigProvider
        // writes both places, so the two stay in step afterwards.
        this.grayConfigProvider = MCS.Holder.getInstance().grayConfigProvider;
    }

    /**
     * Creates a session without any server call. The request's type, biz type and ext info go into
     * the ConfInfo, and the request's own cause goes to createSession. A null request fails at
     * once. Unlike createConf, a successful session is returned as is, with no prepareCall and no
     * second setCause.
     */
    @Override
    public void newBlankConf( final NewBlankConfRequest request,  final DDCallback<IConfSession> callback) {
        if (request == null) {
            CallbackUtils3.respond(callback, ErrorInfo.create("invalid new blank conf request"));
            return;
        }

        DDLog.d("MoziConfSessionFactory", StringUtils3.join("new blank conf, ",
                String.valueOf(request.getType()), ", ", request.getBizType()));

        // The creation work is wrapped in a Runnable so the Mcs branch can run it at once and the
        // Rtc branch can run it later, from the library check callback.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ConfInfo confInfo = new ConfInfo(request.getType(),
                        request.getBizType());
                confInfo.extInfo = request.getExtInfo();
                createSession(context, buildSessionConfig(), request.getEngineType(),
                        request.getCause(), confInfo, new DDCallback<BaseConfSession>() {
                            @Override
                            public void onSuccess( BaseConfSession session) {
                                CallbackUtils3.respond(callback, session);
                            }

                            @Override
                            public void onFail( ErrorInfo error) {
                                // ErrorInfo.describe is appended directly, so the log text has no
                                // separator after "failed".
                                DDLog.error("MoziConfSessionFactory",
                                        "newBlankConf failed" + ErrorInfo.describe(error));
                                CallbackUtils3.respond(callback, error);
                            }
                        });
            }
        };

        // Mcs creation runs on the calling thread. Rtc creation waits until checkDynamicSo reports
        // back.
        if (request.getEngineType() == EngineType.Mcs) {
            runnable.run();
        } else if (request.getEngineType() == EngineType.Rtc) {
            // The library manager is looked up from BeanContext on each call rather than stored on
            // the factory.
            IDynamicSoManager manager = BeanContext.getBean(IDynamicSoManager.class);
            if (manager != null) {
                manager.checkDynamicSo("wukong_ua", new DDCallback<String>() {
                    @Override
                    public void onSuccess( String result) {
                        runnable.run();
                    }

                    @Override
                    public void onFail( ErrorInfo error) {
                        // The manager's own error is replaced by a fixed message, so the caller
                        // cannot see why the check failed.
                        CallbackUtils3.respond(callback, ErrorInfo.create("wukong_ua check fail"));
                    }
                });
            }
        }
    }

    /**
     * Two paths. If the request carries its own ICreateConfRpcService, the server is asked first;
     * its answer picks the engine, and the session gets the room id, rtc mode, create result and a
     * creation time. Otherwise a session is built locally from the request's engine type, with no
     * confId, no trace and no RPC.
     */
    @Override
    public void createConf( final CreateConfRequest request,  final DDCallback<IConfSession> callback) {
        if (request == null) {
            CallbackUtils3.respond(callback, ErrorInfo.create("invalid create conf request"));
            return;
        }

        if (request.getCreateConfRpcService() != null) {
            final ICreateConfRpcService createConfRpcService = request.getCreateConfRpcService();
            // The trace starts with an empty room id. It is closed as success on any RPC success,
            // including a null result, and as fail on RPC failure.
            final ClientMonitorEvent trace = TraceManager.getInstance().startTrace("",
                    "app_create");

            DDLog.d("MoziConfSessionFactory", "createSpecialSession");
            // Taken before the RPC, so the time later given to markCreateTime includes the RPC and
            // the library check. elapsedRealtime is monotonic, so clock changes do not shift it.
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            createConfRpcService.createConf(request, new DDCallback<CreateConfResultObject>() {
                @Override
                public void onSuccess( final CreateConfResultObject object) {
                    // Marked before the null check, so a null result counts as success for the
                    // trace while the caller still gets an error.
                    TraceManager.getInstance().success(trace);
                    if (object == null) {
                        DDLog.error("MoziConfSessionFactory", "createSpecialSession null!");
                        CallbackUtils3.respond(callback, ErrorInfo.create("illegal response from createConf"));
                        return;
                    } else {
                        DDLog.d("MoziConfSessionFactory",
                                StringUtils3.join("createSpecialSession success, engineType=",
                                        String.valueOf(object.engineType), " rtcMode:",
                                        String.valueOf(object.rtcMode)));
                        // The server's engineType overwrites the request's. A value of 1 gives Rtc
                        // and any other value gives Mcs, so 0 or 2 both select Mcs. Because the
                        // request object is changed here, the dispatch below and the Runnable read
                        // the server's choice.
                        request.setEngineType(object.engineType == 1 ? EngineType.Rtc
                                : EngineType.Mcs);

                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Uses the one-argument ConfInfo constructor and sets bizType
                                // separately. confId and rtcMode come from the server result
                                // rather than the request.
                                ConfInfo confInfo = new ConfInfo(request.getType());
                                confInfo.bizType = request.getBizType();
                                confInfo.extInfo = request.getExtInfo();
                                confInfo.confId = object.roomId;
                                confInfo.rtcMode = object.rtcMode;

                                createSession(context, buildSessionConfig(),
                                        request.getEngineType(),
                                        IConfSession.ConfCause.Call, confInfo,
                                        new DDCallback<BaseConfSession>() {
                                            @Override
                                            public void onSuccess( BaseConfSession session) {
                                                // The order is cause, then prepareCall with the
                                                // original request, then the create result, then the
                                                // creation time, and only then is the session handed
                                                // to the caller.
                                                session.setCause(IConfSession.ConfCause.Call);
                                                session.prepareCall(request);
                                                session.setCreateResult(object);
                                                ScreenShareUtils.markCreateTime(session, elapsedRealtime);
                                                CallbackUtils3.respond(callback, session);
                                            }

                                            @Override
                                            public void onFail( ErrorInfo error) {
                                                CallbackUtils3.respond(callback, error);
                                            }
                                        });
                            }
                        };

                        // Same engine dispatch as newBlankConf, but it now uses the engine type
                        // that was just derived from the server result.
                        if (request.getEngineType() == EngineType.Mcs) {
                            runnable.run();

                        } else if (request.getEngineType() == EngineType.Rtc) {
                            IDynamicSoManager soManager = BeanContext.getBean(IDynamicSoManager.class);
                            if (soManager != null) {
                                soManager.checkDynamicSo("wukong_ua", new DDCallback<String>() {
                                    @Override
                                    public void onSuccess( String result) {
                                        DDLog.d("MoziConfSessionFactory", "IDynamicSoManager for wukong_ua onSuccess");
                                        runnable.run();
                                    }

                                    @Override
                                    public void onFail( ErrorInfo error) {
                                        DDLog.error("MoziConfSessionFactory", "IDynamicSoManager for wukong_ua onFail!");
                                        CallbackUtils3.respond(callback, ErrorInfo.create("wukong_ua check fail"));
                                    }
                                });
                            } else {
                                DDLog.error("MoziConfSessionFactory", "IDynamicSoManager for wukong_ua null!");
                            }
                        }
                    }
                }

                @Override
                public void onFail( ErrorInfo error) {
                    DDLog.error("MoziConfSessionFactory", "createSpecialSession onFail!");
                    TraceManager.getInstance().fail(trace, error);
                    CallbackUtils3.respond(callback, error);
                }
            });

        } else {
            // The local path: the session uses the request's engine type with no library check,
            // and the session's conf id is left unset.
            ConfInfo confInfo = new ConfInfo(request.getType(), request.getBizType());
            confInfo.extInfo = request.getExtInfo();
            createSession(context, buildSessionConfig(), request.getEngineType(),
                    IConfSession.ConfCause.Call, confInfo, new DDCallback<BaseConfSession>() {
                        @Override
                        public void onSuccess( BaseConfSession session) {
                            session.setCause(IConfSession.ConfCause.Call);
                            session.prepareCall(request);
                            CallbackUtils3.respond(callback, session);
                        }

                        @Override
                        public void onFail( ErrorInfo error) {
                            DDLog.error("MoziConfSessionFactory",
                                    "createConf failed" + ErrorInfo.describe(error));
                            CallbackUtils3.respond(callback, error);
                        }
                    });
        }
    }

    /**
     * Chooses the session class and answers the callback. Rtc plus the engine gray key
     * SEPARATE_ALIRTC_CONF_SESSION gives RtcConfSession. Otherwise the OwtClientConfig key
     * MULTI_PROCESS_REFACTOR_CODE picks asynchronous ConfSessionImpl.create, and without it
     * ConfSessionImpl is built directly. For example, Rtc with the separate key off falls through
     * to ConfSessionImpl. Only the ConfSessionImpl.create path passes on cause and engineType.
     */
    final void createSession( final Context context,  final SessionConfig config,
                             EngineType engineType,  final IConfSession.ConfCause cause,
                             ConfInfo confInfo,  final DDCallback<BaseConfSession> callback) {
        // 根据引擎类型和灰度配置创建不同的流程
        if (engineType == EngineType.Rtc && ConfEngine.Holder.getInstance().getEngineConfig()
                .getProperty(EngineConfig.GrayKey.SEPARATE_ALIRTC_CONF_SESSION)) {
            // Built and answered synchronously. The RtcConfSession constructor gets neither the
            // cause nor the engine type.
            CallbackUtils3.respond(callback, new RtcConfSession(context, config, confInfo));
        } else {
            // This flag comes from OwtClientConfig, a different config source from the engine
            // config checked above.
            if (OwtClientConfig.get()
                    .getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
                // Success and failure from the asynchronous create are forwarded unchanged. This
                // is the only branch that can fail.
                ConfSessionImpl.create(context, config, engineType, confInfo, cause,
                        new DDCallback<ConfSessionImpl>() {
                            @Override
                            public void onSuccess( ConfSessionImpl confSessionImpl) {
                                CallbackUtils3.respond(callback, confSessionImpl);
                            }

                            @Override
                            public void onFail( ErrorInfo errorInfo) {
                                CallbackUtils3.respond(callback, errorInfo);
                            }
                        });
            } else {
                // Synchronous path. The byte argument is always 0 here, and engineType and cause
                // are not passed.
                CallbackUtils3.respond(callback, new ConfSessionImpl(context, config, confInfo, (byte) 0));
            }
        }
    }

    /**
     * Always asks MoziConfRpcServiceImpl, built for the request's biz type, for a room. An rtcMode
     * of "p2p" yields a CallEachSession with the returned access info; any other mode yields a
     * directly built ConfSessionImpl. This method bypasses createSession's gray flags and the
     * library check. ConfCreateRecorder logs the request at the start and then logs either its
     * success or its failure.
     */
    @Override
    public void createConfByRtcMode( final CreateConfRequest request,  final DDCallback<IConfSession> callback) {
        if (request == null) {
            CallbackUtils3.respond(callback, ErrorInfo.create("invalid create conf request"));
            return;
        }

        // 1.录制createConf调用
        ConfCreateRecorder.getInstance().record(null, request);

        // 2.初始化Trace
        SystemClock.elapsedRealtime();
        // The null is cast to IConfSession to pick the startTrace overload that takes a session
        // rather than a String.
        final ClientMonitorEvent trace = TraceManager.getInstance().startTrace((IConfSession) null, "app_create");

        // 3.获得新的会议连接方式
        new MoziConfRpcServiceImpl(request.getBizType()).createConf(request, new DDCallback<CreateConfResultObject>() {
            @Override
            public void onSuccess( final CreateConfResultObject createConfResult) {
                // A null result is recorded as a failure on the recorder and sent to the caller as
                // an error.
                if (createConfResult == null) {
                    ErrorInfo errorInfo = ErrorInfo.create("illegal response from createRoom");
                    ConfCreateRecorder.getInstance().recordFailure(null, request, errorInfo);
                    CallbackUtils3.respond(callback, errorInfo);
                    return;
                }

                // 2. 会议对象实例化
                ConfInfo confInfo = new ConfInfo(request.getType(), request.getBizType());
                confInfo.extInfo = request.getExtInfo();
                // rtcMode and the room id from the server go into the ConfInfo before either
                // session type is built.
                confInfo.rtcMode = createConfResult.rtcMode;
                confInfo.confId = createConfResult.roomId;

                // Catches any Throwable from building or preparing the session. The message comes
                // from e.getMessage(), which may be null.
                try {
                    // 3. 实例化会议
                    if (StringUtils3.isEqual(createConfResult.rtcMode, "p2p")) {
                        // 3.1 实例化点对点会议
                        final CallEachSession session = new CallEachSession(context,
                                buildSessionConfig(), confInfo, createConfResult.accessInfo);
                        // For p2p, mutualDial is applied only when the engine gray key
                        // P2P_CALL_EACH_ENABLE is on. The ConfSessionImpl branch applies it
                        // unconditionally.
                        if (ConfEngine.Holder.getInstance().getEngineConfig()
                                .getProperty(EngineConfig.GrayKey.P2P_CALL_EACH_ENABLE)) {
                            session.setCallEach(createConfResult.mutualDial);
                        }
                        session.setCause(IConfSession.ConfCause.Call);
                        session.prepareCall(request);
                        ConfCreateRecorder.getInstance().recordSuccess(session, request);
                        // The room id is written to the trace before success is reported, so the
                        // closed trace carries it.
                        trace.roomId = createConfResult.roomId;
                        TraceManager.getInstance().success(trace);
                        CallbackUtils3.respond(callback, session);

                    } else {
                        // 3.2 实例化音视频会议
                        ConfSessionImpl session = new ConfSessionImpl(context,
                                buildSessionConfig(), confInfo);
                        session.setCallEach(createConfResult.mutualDial);
                        session.setCause(IConfSession.ConfCause.Call);
                        session.prepareCall(request);
                        session.setCreateResult(createConfResult);
                        // The creation time is taken after the RPC returns, unlike createConf,
                        // which uses the time from before its RPC.
                        ScreenShareUtils.markCreateTime(session, SystemClock.elapsedRealtime());
                        ConfCreateRecorder.getInstance().recordSuccess(session, request);
                        trace.roomId = createConfResult.roomId;
                        TraceManager.getInstance().success(trace);
                        CallbackUtils3.respond(callback, session);
                    }
                } catch (Throwable e) {
                    ErrorInfo errorInfo = ErrorInfo.create(e.getMessage());
                    ConfCreateRecorder.getInstance().recordFailure(null, request, errorInfo);
                    TraceManager.getInstance().fail(trace, errorInfo);
                    CallbackUtils3.respond(callback, errorInfo);
                }
            }

            @Override
            public void onFail( ErrorInfo error) {
                ConfCreateRecorder.getInstance().recordFailure(null, request, error);
                TraceManager.getInstance().fail(trace, error);
                CallbackUtils3.respond(callback, error);
            }
        });
    }


    /**
     * The session reaches the caller only after session.join succeeds. Creation builds a VideoConf
     * ConfInfo from the request's conf id and ext info, and uses cause Join.
     */
    @Override
    public void joinConf( final JoinConfRequest request,  final DDCallback<IConfSession> callback) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ConfInfo confInfo = new ConfInfo(ConfType.VideoConf);
                confInfo.confId = request.getConfId();
                confInfo.extInfo = request.getExtInfo();
                createSession(context, buildSessionConfig(), request.getEngineType(),
                        IConfSession.ConfCause.Join, confInfo, new DDCallback<BaseConfSession>() {
                            @Override
                            public void onSuccess( final BaseConfSession session) {
                                session.setCause(IConfSession.ConfCause.Join);

                                // Sync happens only when ConfHelper.shouldSyncInfo() allows it and
                                // the request actually carries conf info. It runs before join, so
                                // join sees the synced data.
                                if (ConfHelper.shouldSyncInfo() && request.getConfInfo() != null) {
                                    session.syncConfInfo(request.getConfInfo());
                                }

                                session.join(request, new DDCallback<Void>() {
                                    @Override
                                    public void onSuccess( Void aVoid) {
                                        CallbackUtils3.respond(callback, session);
                                    }

                                    @Override
                                    public void onFail( ErrorInfo error) {
                                        // A session whose join failed is destroyed before the
                                        // error is sent, so the caller never receives it.
                                        session.destroy();
                                        CallbackUtils3.respond(callback, error);
                                    }
                                });
                            }

                            @Override
                            public void onFail( ErrorInfo error) {
                                DDLog.error("MoziConfSessionFactory",
                                        "joinConf failed" + ErrorInfo.describe(error));
                                CallbackUtils3.respond(callback, error);
                            }
                        });
            }
        };

        // Same Mcs and Rtc dispatch as the other entry points, but with no null check on the
        // request first.
        if (request.getEngineType() == EngineType.Mcs) {
            runnable.run();

        } else if (request.getEngineType() == EngineType.Rtc) {
            IDynamicSoManager manager = BeanContext.getBean(IDynamicSoManager.class);
            if (manager != null) {
                manager.checkDynamicSo("wukong_ua", new DDCallback<String>() {
                    @Override
                    public void onSuccess( String result) {
                        runnable.run();
                    }

                    @Override
                    public void onFail( ErrorInfo error) {
                        CallbackUtils3.respond(callback, ErrorInfo.create("wukong_ua check fail"));
                    }
                });
            }
        }
    }

    /**
     * Validates the incoming info, its confInfo and the conference id in that order, and stops at
     * the first failure. It then builds the session from the pushed model and marks it Incoming.
     * It adds the member looked up by memberId, and may start connectOnCreate. Under
     * FIX_LOST_PUSH_EVENT, push events seen while this runs are collected and replayed afterwards.
     */
    @Override
    public void incomingConf( final IncomingConfInfo incoming,  final DDCallback<IConfSession> callback) {
        if (!CallbackUtils3.validate(callback, incoming, "connectConf")) {
            return;
        }

        if (!CallbackUtils3.validate(callback, incoming.confInfo, "confInfo")) {
            return;
        }

        if (!CallbackUtils3.validate(callback, incoming.confInfo.conferenceId, "conferenceId")) {
            return;
        }

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Buffer push events that arrive while the session is being created
                if (ConfEngine.Holder.getInstance().getEngineConfig().getProperty(
                        EngineConfig.GrayKey.FIX_LOST_PUSH_EVENT)) {
                    // The list is assigned before the handler is added, so onPushEvent finds a
                    // buffer from the first event it receives.
                    pendingPushEvents = new LinkedList<>();
                    ConfPushEventDispatcher.getInstance().addPushEventHandler(MoziConfSessionFactory.this);
                }

                // Every outcome of this flow, including the model check below, ends in this
                // callback, so the push handler is always removed and the buffer always replayed.
                final DDCallback<BaseConfSession> joinCallback = new DDCallback<BaseConfSession>() {
                    @Override
                    public void onSuccess( BaseConfSession session) {
                        session.setCause(IConfSession.ConfCause.Incoming);
                        // The incoming ext info is stored on the session's ConfInfo apart from the
                        // normal extInfo.
                        session.getConfInfo().incomingExtInfo = incoming.extInfo;
                        // The push channel name is stored only when the session has a local
                        // extension map and the name is non-empty.
                        if (session.getLocalExtension() != null
                                && !TextUtils.isEmpty(incoming.pushChannelName)) {
                            session.getLocalExtension()
                                    .put("k_local_ext_push_channel_name",
                                            incoming.pushChannelName);
                        }

                        session.changeState(IConfSession.ConfState.Incoming);
                        // The member is found by the incoming memberId and added with -1 as its
                        // first argument.
                        session.getSessionMembers().addMember(-1,
                                session.getMember(incoming.memberId));

                        // The session's biz delegate decides whether connectOnCreate follows the
                        // reply. Either way the caller gets the session first.
                        if (!session.getConfBizDelegate().isJoinMcsWhenIncomingConf()) {
                            CallbackUtils3.respond(callback, session);
                        } else {
                            // The caller receives the session before connectOnCreate runs. The
                            // branch above never connects.
                            CallbackUtils3.respond(callback, session);

                            session.connectOnCreate();
                        }
                        // The handler is removed before replay, so replayed events do not come
                        // back into the buffer. Replay happens after the caller has been handed
                        // the session.
                        if (ConfEngine.Holder.getInstance().getEngineConfig().getProperty(
                                EngineConfig.GrayKey.FIX_LOST_PUSH_EVENT)) {
                            ConfPushEventDispatcher.getInstance().removePushEventHandler(
                                    MoziConfSessionFactory.this);
                            // The field is cleared before dispatch, so any onPushEvent call from
                            // here on finds null and drops the event.
                            List<ConfPushEvent> events = pendingPushEvents;
                            pendingPushEvents = null;
                            if (events != null) {
                                ConfPushEventDispatcher.getInstance().dispatchPushEvents(events);
                            }
                        }
                    }

                    @Override
                    public void onFail( ErrorInfo error) {
                        DDLog.error("MoziConfSessionFactory",
                                "incomingConf failed" + ErrorInfo.describe(error));

                        // The same cleanup runs on failure, so buffered events are still
                        // dispatched even though no session was created.
                        if (ConfEngine.Holder.getInstance().getEngineConfig().getProperty(
                                EngineConfig.GrayKey.FIX_LOST_PUSH_EVENT)) {
                            ConfPushEventDispatcher.getInstance().removePushEventHandler(
                                    MoziConfSessionFactory.this);
                            List<ConfPushEvent> events = pendingPushEvents;
                            pendingPushEvents = null;
                            if (events != null) {
                                ConfPushEventDispatcher.getInstance().dispatchPushEvents(events);
                            }
                        }
                        CallbackUtils3.respond(callback, error);
                    }
                };

                MoziConfInfoModel model = incoming.confInfo;

                // This repeats the earlier validation but answers through joinCallback, so the
                // push handler cleanup still runs. TextUtils.isEmpty treats both null and "" as
                // empty.
                if (model == null || TextUtils.isEmpty(model.conferenceId)) {
                    ErrorInfo err = ErrorInfo.create("invalid conf info");
                    CallbackUtils3.respond(joinCallback, err);
                    return;
                }

                createSession(context, buildSessionConfig(), incoming.engineType,
                        IConfSession.ConfCause.Incoming, ConfInfoConverter.toConfInfo(model),
                        new DDCallback<BaseConfSession>() {
                            @Override
                            public void onSuccess( BaseConfSession session) {
                                // When the model should not be synced in full, the session is
                                // marked as not large. Members are taken only from a non-empty
                                // userList, with the third argument true.
                                if (ConfHelper.shouldSyncInfo(model)) {
                                    session.syncConfInfo(model);
                                } else {
                                    session.setLargeConf(false);
                                    if (!CollectionUtils5.isEmpty(model.userList)) {
                                        session.getSessionMembers().updateMembers(model.userList,
                                                null, true);
                                    }
                                }
                                CallbackUtils3.respond(joinCallback, session);
                            }

                            @Override
                            public void onFail( ErrorInfo error) {
                                CallbackUtils3.respond(joinCallback, error);
                            }
                        });
            }
        };

        // Any engine type other than Mcs or Rtc leaves the Runnable unrun.
        if (incoming.engineType == EngineType.Mcs) {
            runnable.run();
        } else if (incoming.engineType == EngineType.Rtc) {
            IDynamicSoManager manager = BeanContext.getBean(IDynamicSoManager.class);
            if (manager != null) {
                manager.checkDynamicSo("wukong_ua", new DDCallback<String>() {
                    @Override
                    public void onSuccess( String result) {
                        runnable.run();
                    }

                    @Override
                    public void onFail( ErrorInfo error) {
                        DDLog.error("MoziConfSessionFactory", "incomingConf failed");
                        CallbackUtils3.respond(callback, ErrorInfo.create("wukong_ua check fail"));
                    }
                });
            }
        }
    }

    /**
     * Builds a CallEachSession directly, with no engine dispatch and no library check. The
     * ConfInfo is VideoConf with the call id as its confId and rtcMode set to "p2p". The callback
     * is not answered here: it is answered from a state listener each time the session enters
     * Incoming.
     */
    @Override
    public void incomingP2p( IncomingP2pRequest request,  final DDCallback<IConfSession> callback) {
        if (!CallbackUtils3.validate(callback, request, "incomingP2pRequest")) {
            return;
        }

        // The call id is validated under the label "confId", which is the name that appears in the
        // validation error.
        if (!CallbackUtils3.validate(callback, request.callId, "confId")) {
            return;
        }

        ConfInfo confInfo = new ConfInfo(ConfType.VideoConf, request.bizType);
        confInfo.confId = request.callId;
        confInfo.rtcMode = "p2p";

        final CallEachSession callEach = new CallEachSession(context, buildSessionConfig(), confInfo);
        if (callEach.getLocalExtension() != null
                && !TextUtils.isEmpty(request.pushChannelName)) {
            callEach.getLocalExtension().put("k_local_ext_push_channel_name",
                    request.pushChannelName);
        }
        callEach.setCause(IConfSession.ConfCause.Incoming);
        // The listener is attached before setAccessInfo, so any move to Incoming that follows from
        // that call reaches the callback. The listener is never removed.
        callEach.addConfStateListener(new IConfSession.ConfStateListener() {
            @Override
            public void onStateChange( IConfSession.ConfState oldState,
                                       IConfSession.ConfState newState) {
                if (newState == IConfSession.ConfState.Incoming) {
                    CallbackUtils3.respond(callback, callEach);
                }
            }
        });

        callEach.setAccessInfo(request.accessInfo);
    }

    /**
     * Asks the MoziConfAppService bean to close the conference with the given id. Success answers
     * with null, and failure answers with an ErrorInfo built from the server's code and reason.
     * Validation failures and a missing service end the call before any request is sent.
     */
    @Override
    public void closeConf( CloseConfRequest request,  final DDCallback callback) {
        if (!CallbackUtils3.validate(callback, request, "CloseConfRequest")) {
            return;
        }

        // Kept in a local, effectively final variable, so the anonymous RequestCallback can log
        // it.
        String confId = request.confId;
        if (!CallbackUtils3.validate(callback, confId, "confId")) {
            return;
        }

        DDLog.d("MoziConfSessionFactory", new StringBuilder().append("close conf ").append(confId).toString());

        MoziConfAppService service = BeanContext.getBean(MoziConfAppService.class);
        if (service == null) {
            // Failures here use notifyFail, while the success path uses respond.
            CallbackUtils3.notifyFail(callback, ErrorInfo.create("no app service"));
            return;
        }

        MoziCloseConfModel model = new MoziCloseConfModel();
        model.conferenceId = confId;

        service.closeConf(model, new RequestCallback() {
            @Override
            public void onLoadSuccess( Object o) {
                DDLog.d("MoziConfSessionFactory", new StringBuilder().append("close conf success ").append(confId).toString());
                CallbackUtils3.respond(callback, (Object) null);
            }

            @Override
            public void onException( String code,  String reason, Throwable exception) {
                ErrorInfo info = ErrorInfo.create(code, reason);
                DDLog.d("MoziConfSessionFactory", new StringBuilder().append("close conf failed ").append(confId)
                        .append(", ").append(ErrorInfo.describe(info)).toString());
                CallbackUtils3.notifyFail(callback, info);
            }
        });
    }

    /**
     * Writes both the field and the MCS singleton, so factories built later start with this
     * provider too. Sessions built earlier keep the config they were given.
     */
    @Override
    public void setGrayConfigProvider( GrayConfigProvider provider) {
        grayConfigProvider = provider;
        MCS.Holder.getInstance().grayConfigProvider = provider;
    }

    /**
     * Builds a new SessionConfig on every call and attaches the current provider, even when it is
     * null. statusReportRetryTimes is read under "status_report_retry_times" for platform Gaea,
     * with the config's existing value as the default. Without a provider, or when the key gives
     * no value, the default stays.
     */
    final SessionConfig buildSessionConfig() {
        SessionConfig config = new SessionConfig();
        config.setGrayConfigProvider(grayConfigProvider);
        if (grayConfigProvider != null) {
            config.statusReportRetryTimes = grayConfigProvider.getString(
                    "status_report_retry_times", GrayField.Platform.Gaea,
                    config.statusReportRetryTimes);
        }
        return config;
    }

    @Override
    public void onPushEvent( ConfPushEvent event) {
        // Only event types 3 and 4 are buffered. Every other type is ignored by this handler.
        if (event.eventType == 3
                || event.eventType == 4) {
            List<ConfPushEvent> events = pendingPushEvents;
            // Null whenever no incomingConf flow is waiting, in which case the event is not kept.
            if (events != null) {
                events.add(event);
            }
        }
    }
}
