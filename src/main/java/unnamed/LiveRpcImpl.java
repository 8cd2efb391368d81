/*
 * Implements IRpc by turning each live-streaming or conference request into a request model,
 * sending it to a remote service, and passing the result to a DDCallback listener. Each method
 * first checks its inputs. It then copies identifiers such as cid, confId and uuid from ConfParams
 * into a new request model and wraps a Callback. That Callback forwards non-null responses and
 * turns an error code and reason into an ErrorInfo through CallbackUtils3.notify. The only shared
 * state is the ILiveSession given at construction. Its isUniformLive() flag, read on each call,
 * chooses between OnePunchLiveService and LiveLinkMicService. createLive and joinConf go through
 * RpcInvoker instead, and changeLayoutType and setScreenShareStatus always use
 * OnePunchLiveService.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.rpc.infs.LiveLinkMicService;
import com.alibaba.android.dingtalk.live.rpc.infs.OnePunchLiveService;
import com.alibaba.android.dingtalk.live.rpc.models.ChangeLayoutTypeReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.ChangeLayoutTypeRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.CommandMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.CommandMembersRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetConfTokenReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetConfTokenRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfFailReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfFailRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LeaveConfReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LeaveConfRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicSetLayoutReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicSetLayoutRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.MixStreamReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.MixStreamRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.PushLiveStreamReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.PushLiveStreamRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetMuteReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetMuteRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetScreenShareStatusReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetScreenShareStatusRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mcslive.rpc.IRpc;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the session reference; each call builds its own request model, Callback
 * and service wrapper.
 */
public final class LiveRpcImpl implements IRpc {

    /**
     * Assigned only in the constructor and read only through isUniformLive(). Every method except
     * createLive, changeLayoutType and setScreenShareStatus calls it, so a null session throws a
     * NullPointerException in those methods once their parameter checks pass.
     */
    private ILiveSession session;

    /**
     * Stores the session without checking it. The service choice follows whatever the session
     * reports at each call, not a value fixed here.
     */
    public LiveRpcImpl(ILiveSession session) {
        this.session = session;
    }

    /**
     * Starts a live through RpcInvoker.startLive2 rather than through a service chosen by the
     * session flag. A null params object is logged and the method returns without calling the
     * listener, so a caller waiting on it gets no answer.
     */
    @Override
    public final void createLive(final CreateLiveParams params, final DDCallback<StartLiveRspObject> listener) {
        McsLog.log("LiveRpcImpl", "[mcs] create live");
        if (params == null) {
            McsLog.log("LiveRpcImpl", "[mcs] create live request empty");
            return;
        }

        // Every creation field is copied one-to-one from params except linkmicType, which is
        // converted below.
        StartLiveReqModel request = new StartLiveReqModel();
        request.cid = params.cid;
        request.title = params.title;
        request.isLandscape = params.isLandscape;
        request.nickname = params.nickname;
        request.codeLevel = params.codeLevel;
        request.recordSeenLevel = params.recordSeenLevel;
        request.dingRemindType = params.dingRemindType;
        request.enableLinkMic = params.enableLinkMic;
        // The request field is numeric while the parameter is boolean: true is sent as 1 and false
        // as 0.
        request.linkmicType = params.linkmicType ? 1 : 0;

        RpcInvoker.startLive2(request, new Callback<StartLiveRspObject>() {
            @Override
            public void onSuccess(StartLiveRspObject model) {
                // A null response is only traced and the listener is not called in this branch.
                // The same rule holds in every success handler below: only a non-null response
                // reaches the listener.
                if (model == null) {
                    LiveEngine.traceLog("[mcs] createLive succ model = null");
                } else {
                    LiveEngine.traceLog("[mcs] createLive succ");
                    CallbackUtils3.notify(listener, model);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                // Failures are passed on as an ErrorInfo built from the code and reason, without
                // the trace log that most other failure branches write.
                CallbackUtils3.notify(listener, ErrorInfo.of(errCode, reason));
            }

            // Progress updates are ignored here and in every other wrapper; only the final success
            // or failure reaches the listener.
            @Override
            public void onProgress(StartLiveRspObject data, int progress) {
            }
        });
    }

    @Override
    public final void getConfToken(ConfParams params, final DDCallback<GetConfTokenRspModel> listener) {
        // When ConfParams.isInvalid returns true, the method returns without any listener
        // callback.
        if (ConfParams.isInvalid(params, "getConfToken")) {
            return;
        }

        // conferenceId is filled from confId; cid and uuid keep their names.
        GetConfTokenReqModel model = new GetConfTokenReqModel();
        model.cid = params.cid;
        model.conferenceId = params.confId;
        model.uuid = params.uuid;

        // The wrapper is built before validation because the uuid check below reports its failure
        // through it.
        Callback<GetConfTokenRspModel> callback = new Callback<GetConfTokenRspModel>() {
            @Override
            public void onSuccess(GetConfTokenRspModel rspModel) {
                // Success alone is not enough. A null response or an empty token is reported to
                // the listener as a failure with a fixed message, so only a response carrying a
                // token is forwarded as a success.
                if (rspModel == null || StringUtils3.isEmpty(rspModel.token)) {
                    LiveEngine.traceLog("[mcs] ", "LiveRpcImpl", "[mcs] GetConfTokenRspModel token is null");
                    CallbackUtils3.notify(listener, ErrorInfo.of("get conf token failed"));
                } else {
                    McsLog.log("LiveRpcImpl", "[mcs] get conf token success");
                    CallbackUtils3.notify(listener, rspModel);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                LiveEngine.traceLog("[mcs] getConfToken failed, errCode = ", errCode, ", reason = ", reason);
                CallbackUtils3.notify(listener, ErrorInfo.of(errCode, reason));
            }

            @Override
            public void onProgress(GetConfTokenRspModel data, int progress) {
            }
        };

        // The flag is read on each call and later chooses the service. It has no effect when the
        // uuid check below ends the call.
        final boolean onePunchLive = session.isUniformLive();
        // An empty uuid becomes a failure with code "0", raised by calling the wrapper's own
        // onException. The listener therefore gets an ErrorInfo just as for a server error, and no
        // request is sent.
        if (TextUtils.isEmpty(model.uuid)) {
            callback.onException("0", "invalid params");
            return;
        }

        // A missing cid is only traced; the request is still sent with it empty.
        if (TextUtils.isEmpty(model.cid)) {
            LiveEngine.traceLog("LiveRpc-getConfToken: cid null");
        }

        // The Callback is wrapped in GetConfTokenCallback, the type the service methods accept.
        // The same wrapper goes to whichever service is chosen.
        GetConfTokenCallback rpcCallback = new GetConfTokenCallback(callback);
        // True selects OnePunchLiveService and false selects LiveLinkMicService; both receive the
        // same request model.
        if (onePunchLive) {
            ServiceLocator3.get(OnePunchLiveService.class)
                    .getConfToken(model, rpcCallback);
        } else {
            ServiceLocator3.get(LiveLinkMicService.class)
                    .getConfToken(model, rpcCallback);
        }
    }

    /**
     * Joins the conference as participant pid. Params are checked first, and an empty pid is
     * traced and ends the call without notifying the listener.
     */
    @Override
    public final void joinConf(final ConfParams params, String pid, final DDCallback<JoinConfRspModel> listener) {
        if (ConfParams.isInvalid(params, "joinConf")) {
            return;
        }
        if (TextUtils.isEmpty(pid)) {
            LiveEngine.traceLog("[mcs] joinConf pid empty");
            return;
        }

        // The request combines the three identifiers from params with pid. The overload below
        // differs only in also setting streamId.
        JoinConfReqModel request = new JoinConfReqModel();
        request.cid = params.cid;
        request.conferenceId = params.confId;
        request.uuid = params.uuid;
        request.participantId = pid;

        Callback<JoinConfRspModel> callback = new Callback<JoinConfRspModel>() {
            @Override
            public void onSuccess(JoinConfRspModel model) {
                if (model == null) {
                    LiveEngine.traceLog("[mcs] app join live succ: model = null");
                } else {
                    // The success trace names confId, while the failure branch names cid.
                    LiveEngine.traceLog("[mcs] app join live succ: ", params.confId);
                    CallbackUtils3.notify(listener, model);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                ErrorInfo errorInfo = ErrorInfo.of(errCode, reason);
                // The reason is also set directly on the ErrorInfo before it is described in the
                // log and passed to the listener.
                errorInfo.reason = reason;
                LiveEngine.traceLog("[mcs] app join conf failed: ", params.cid,
                        ErrorInfo.describe(errorInfo));
                CallbackUtils3.notify(listener, errorInfo);
            }

            @Override
            public void onProgress(JoinConfRspModel data, int progress) {
            }
        };

        // Unlike the methods that choose a service themselves, joinConf passes the session flag to
        // RpcInvoker.joinConf together with the request and callback.
        RpcInvoker.joinConf(request, callback, session.isUniformLive());
    }

    /**
     * Same flow as the three-argument joinConf. streamId is copied into the request unchecked, so
     * a null or empty streamId is sent as given.
     */
    @Override
    public final void joinConf(final ConfParams params, String pid, String streamId, final DDCallback<JoinConfRspModel> listener) {
        if (ConfParams.isInvalid(params, "joinConf")) {
            return;
        }
        if (TextUtils.isEmpty(pid)) {
            LiveEngine.traceLog("[mcs] joinConf pid empty");
            return;
        }

        JoinConfReqModel request = new JoinConfReqModel();
        request.cid = params.cid;
        request.conferenceId = params.confId;
        request.uuid = params.uuid;
        request.participantId = pid;
        request.streamId = streamId;

        Callback<JoinConfRspModel> callback = new Callback<JoinConfRspModel>() {
            @Override
            public void onSuccess(JoinConfRspModel model) {
                if (model == null) {
                    LiveEngine.traceLog("[mcs] app join live succ: model = null");
                } else {
                    LiveEngine.traceLog("[mcs] app join live succ: ", params.confId);
                    CallbackUtils3.notify(listener, model);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                ErrorInfo errorInfo = ErrorInfo.of(errCode, reason);
                errorInfo.reason = reason;
                LiveEngine.traceLog("[mcs] app join conf failed: ", params.cid,
                        ErrorInfo.describe(errorInfo));
                CallbackUtils3.notify(listener, errorInfo);
            }

            @Override
            public void onProgress(JoinConfRspModel data, int progress) {
            }
        };

        RpcInvoker.joinConf(request, callback, session.isUniformLive());
    }

    /**
     * Asks the server to push the conference's stream to rtmpUrl. Params, streamId and rtmpUrl are
     * checked in that order; the first one that fails is traced and ends the call with no listener
     * callback.
     */
    @Override
    public final void pushStream(ConfParams params, String streamId, String rtmpUrl, final DDCallback<PushLiveStreamRspModel> listener) {
        if (ConfParams.isInvalid(params, "pushStream")) {
            return;
        }
        if (TextUtils.isEmpty(streamId)) {
            LiveEngine.traceLog("[mcs] pushStream streamId empty");
            return;
        }
        if (TextUtils.isEmpty(rtmpUrl)) {
            LiveEngine.traceLog("[mcs] pushStream rtmpUrl empty");
            return;
        }

        PushLiveStreamReqModel request = new PushLiveStreamReqModel();
        request.rtmpUrl = rtmpUrl;
        request.conferenceId = params.confId;
        request.uuid = params.uuid;
        request.cid = params.cid;
        request.streamId = streamId;

        // The identifiers are traced before sending, so the log records the exact values used even
        // if the push later fails.
        LiveEngine.traceLog("[mcs] push rtmp, confId = ", request.conferenceId,
                ", uuid = ", request.uuid,
                ", cid = ", request.cid,
                ", streamId = ", request.streamId
        );

        Callback<PushLiveStreamRspModel> callback = new Callback<PushLiveStreamRspModel>() {
            @Override
            public void onSuccess(PushLiveStreamRspModel model) {
                if (model == null) {
                    LiveEngine.traceLog("[mcs] publish rtmp model = null");
                } else {
                    LiveEngine.traceLog("[mcs] publish rtmp succ");
                    CallbackUtils3.notify(listener, model);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                LiveEngine.traceLog("[mcs] push rtmp failed, code = ", errCode, ", reason = ", reason);
                CallbackUtils3.notify(listener, ErrorInfo.of(errCode, reason));
            }

            @Override
            public void onProgress(PushLiveStreamRspModel data, int progress) {
            }
        };

        // Read per call: true routes the push to OnePunchLiveService and false to
        // LiveLinkMicService.
        boolean onePunchLive = session.isUniformLive();
        // Validation is delegated here. RpcInvoker.isInvalidParam receives the request and the
        // callback, and a true result returns before any service is called.
        if (RpcInvoker.isInvalidParam(request, callback)) {
            return;
        }

        PushLiveStreamCallback rpcCallback = new PushLiveStreamCallback(callback);
        if (onePunchLive) {
            ServiceLocator3.get(OnePunchLiveService.class)
                    .pushLiveStream(request, rpcCallback);
        } else {
            ServiceLocator3.get(LiveLinkMicService.class)
                    .pushLiveStream(request, rpcCallback);
        }
    }

    /**
     * Sends a layout configuration for streamId. layoutConfig itself is not checked, so an empty
     * or null configuration is sent as given.
     */
    @Override
    public final void setLayout(ConfParams params, String streamId, String layoutConfig, final DDCallback<LinkMicSetLayoutRspModel> listener) {
        if (ConfParams.isInvalid(params, "setLayout")) {
            return;
        }
        if (TextUtils.isEmpty(streamId)) {
            LiveEngine.traceLog("[mcs] setLayout streamId empty");
            return;
        }

        LinkMicSetLayoutReqModel model = new LinkMicSetLayoutReqModel();
        model.streamId = streamId;
        model.conferenceId = params.confId;
        model.uuid = params.uuid;
        model.cid = params.cid;
        model.layoutConfig = layoutConfig;

        // The trace includes the full layoutConfig text along with the uuid.
        LiveEngine.traceLog("[mcs] setLayout uuid = ", model.uuid,
                ", json = ", model.layoutConfig
        );

        Callback<LinkMicSetLayoutRspModel> callback = new Callback<LinkMicSetLayoutRspModel>() {
            @Override
            public void onSuccess(LinkMicSetLayoutRspModel model) {
                if (model == null) {
                    LiveEngine.traceLog("[mcs] setLayout linkMicSetLayoutRspModel = null");
                } else {
                    LiveEngine.traceLog("[mcs] setLayout succ");
                    // On success the listener receives null instead of the response model, so the
                    // notification itself is the result.
                    CallbackUtils3.notifySuccess(listener, null);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                LiveEngine.traceLog("[mcs] setLayout failed, code = ", errCode, ", reason = ", reason);
                CallbackUtils3.notify(listener, ErrorInfo.of(errCode, reason));
            }

            @Override
            public void onProgress(LinkMicSetLayoutRspModel data, int progress) {
            }
        };

        boolean onePunchLive = session.isUniformLive();
        // An empty uuid reaches the listener as the code "0" invalid-params failure, and no layout
        // request is sent.
        if (TextUtils.isEmpty(model.uuid)) {
            callback.onException("0", "invalid params");
            return;
        }

        if (TextUtils.isEmpty(model.cid)) {
            LiveEngine.traceLog("LiveRpc-setLayout: cid null");
        }

        LinkMicSetLayoutCallback rpcCallback = new LinkMicSetLayoutCallback(callback);
        if (onePunchLive) {
            ServiceLocator3.get(OnePunchLiveService.class)
                    .setLayout(model, rpcCallback);
        } else {
            ServiceLocator3.get(LiveLinkMicService.class)
                    .setLayout(model, rpcCallback);
        }
    }

    @Override
    public final void getNewestConfInfo(ConfParams params, final DDCallback<GetNewestConfInfoRspModel> listener) {
        boolean invalidParam = true;
        if (params == null) {
            LiveEngine.traceLog("[mcs] ", "getNewestConfInfo", " params = null");
        } else if (!params.checkIdentity("getNewestConfInfo")) {
            invalidParam = false;
        } else {
            LiveEngine.traceLog("[mcs] ", "getNewestConfInfo",
                    " cid = ", params.cid,
                    ", uuid = ", params.uuid
            );
        }
        if (invalidParam) {
            return;
        }

        // Only cid and uuid are copied; unlike the other conference calls, no conferenceId is set
        // on this request.
        GetNewestConfInfoReqModel model = new GetNewestConfInfoReqModel();
        model.cid = params.cid;
        model.uuid = params.uuid;

        Callback<GetNewestConfInfoRspModel> callback = new Callback<GetNewestConfInfoRspModel>() {
            @Override
            public void onSuccess(GetNewestConfInfoRspModel model) {
                if (model == null) {
                    LiveEngine.traceLog("[mcs] getNewestConfInfo getNewestConfInfoRspModel = null");
                } else {
                    LiveEngine.traceLog("[mcs] getNewestConfInfo getNewestConfInfoRspModel succ");
                    CallbackUtils3.notify(listener, model);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                CallbackUtils3.notify(listener, ErrorInfo.of(errCode, reason));
            }

            @Override
            public void onProgress(GetNewestConfInfoRspModel data, int progress) {
            }
        };

        boolean onePunchLive = session.isUniformLive();
        if (TextUtils.isEmpty(model.uuid)) {
            // This failure is also written to DDLog before the "0" error reaches the listener.
            DDLog.log("LiveRpc", "rpc getNewestConfInfo, req invalid");
            callback.onException("0", "invalid params");
            return;
        }

        if (TextUtils.isEmpty(model.cid)) {
            LiveEngine.traceLog("LiveRpc-getNewestConfInfo: cid null");
        }

        GetNewestConfInfoCallback rpcCallback = new GetNewestConfInfoCallback(callback);
        if (onePunchLive) {
            ServiceLocator3.get(OnePunchLiveService.class)
                    .getNewestConfInfo(model, rpcCallback);
        } else {
            ServiceLocator3.get(LiveLinkMicService.class)
                    .getNewestConfInfo(model, rpcCallback);
        }
    }

    /**
     * Reports a failed join. status is sent unchanged as subStatus, so a status of 2 arrives as
     * subStatus = 2.
     */
    @Override
    public final void joinConfFail(ConfParams params, int status, final DDCallback<JoinConfFailRspModel> listener) {
        if (ConfParams.isInvalid(params, "joinConfFail")) {
            return;
        }

        JoinConfFailReqModel model = new JoinConfFailReqModel();
        model.conferenceId = params.confId;
        model.cid = params.cid;
        model.uuid = params.uuid;
        model.subStatus = status;

        Callback<JoinConfFailRspModel> callback = new Callback<JoinConfFailRspModel>() {
            @Override
            public void onSuccess(JoinConfFailRspModel model) {
                if (model == null) {
                    LiveEngine.traceLog("[mcs] joinConfFail succ model = null");
                } else {
                    LiveEngine.traceLog("[mcs] rej conf succ: ");
                    CallbackUtils3.notify(listener, model);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                LiveEngine.traceLog("[mcs] rej conf failed, code = ", errCode, ", reason = ", reason);
                CallbackUtils3.notify(listener, ErrorInfo.of(errCode, reason));
            }

            @Override
            public void onProgress(JoinConfFailRspModel data, int progress) {
            }
        };

        boolean onePunchLive = session.isUniformLive();
        // conferenceId and uuid must both be non-empty; if either is missing, the "0"
        // invalid-params failure is raised and nothing is sent.
        if (TextUtils.isEmpty(model.conferenceId) || TextUtils.isEmpty(model.conferenceId) ||
                TextUtils.isEmpty(model.uuid)) {
            callback.onException("0", "invalid params");
            return;
        }

        if (TextUtils.isEmpty(model.cid)) {
            LiveEngine.traceLog("LiveRpc-joinConfFail: cid null");
        }

        // Reached only when both identifiers are present. A missing cid was only traced and does
        // not stop the call.
        JoinConfFailCallback rpcCallback = new JoinConfFailCallback(callback);
        if (onePunchLive) {
            ServiceLocator3.get(OnePunchLiveService.class)
                    .joinConfFail(model, rpcCallback);
        } else {
            ServiceLocator3.get(LiveLinkMicService.class)
                    .joinConfFail(model, rpcCallback);
        }
    }

    /**
     * Leaves the conference for participant pid. Unlike joinConf, pid is not checked here, so an
     * empty pid is sent as given.
     */
    @Override
    public final void leaveConf(ConfParams params, String pid, final DDCallback<LeaveConfRspModel> listener) {
        if (ConfParams.isInvalid(params, "leaveConf")) {
            return;
        }

        LeaveConfReqModel model = new LeaveConfReqModel();
        model.cid = params.cid;
        model.conferenceId = params.confId;
        model.uuid = params.uuid;
        model.participantId = pid;

        Callback<LeaveConfRspModel> callback = new Callback<LeaveConfRspModel>() {
            @Override
            public void onSuccess(LeaveConfRspModel model) {
                if (model == null) {
                    LiveEngine.traceLog("[mcs] leaveConf succ model = null");
                } else {
                    LiveEngine.traceLog("[mcs] leave succ");
                    CallbackUtils3.notify(listener, model);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                LiveEngine.traceLog("[mcs] leave failed, code = ", errCode, ", reason = ", reason);
                CallbackUtils3.notify(listener, ErrorInfo.of(errCode, reason));
            }

            @Override
            public void onProgress(LeaveConfRspModel data, int progress) {
            }
        };

        boolean onePunchLive = session.isUniformLive();
        // An empty uuid is the only request check here that reports to the listener; it yields the
        // "0" error.
        if (TextUtils.isEmpty(model.uuid)) {
            callback.onException("0", "invalid params");
            return;
        }

        if (TextUtils.isEmpty(model.cid)) {
            LiveEngine.traceLog("LiveRpc-leaveConf: cid null");
        }

        LeaveConfCallback rpcCallback = new LeaveConfCallback(callback);
        if (onePunchLive) {
            ServiceLocator3.get(OnePunchLiveService.class)
                    .leaveConf(model, rpcCallback);
        } else {
            ServiceLocator3.get(LiveLinkMicService.class)
                    .leaveConf(model, rpcCallback);
        }
    }

    /**
     * Requests a mixed stream for streamId. streamId is not validated and may be sent empty.
     */
    @Override
    public final void mixStream(ConfParams params, String streamId, final DDCallback<MixStreamRspModel> listener) {
        if (ConfParams.isInvalid(params, "mixStream")) {
            return;
        }

        MixStreamReqModel model = new MixStreamReqModel();
        model.cid = params.cid;
        model.conferenceId = params.confId;
        model.uuid = params.uuid;
        model.streamId = streamId;

        Callback<MixStreamRspModel> callback = new Callback<MixStreamRspModel>() {
            @Override
            public void onSuccess(MixStreamRspModel model) {
                if (model == null) {
                    LiveEngine.traceLog("[mcs] mixStream succ model = null");
                } else {
                    LiveEngine.traceLog("[mcs] mixStream succ");
                    CallbackUtils3.notify(listener, model);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                LiveEngine.traceLog("[mcs] leave failed, code = ", errCode, ", reason = ", reason);
                CallbackUtils3.notify(listener, ErrorInfo.of(errCode, reason));
            }

            @Override
            public void onProgress(MixStreamRspModel data, int progress) {
            }
        };

        boolean onePunchLive = session.isUniformLive();
        if (TextUtils.isEmpty(model.uuid)) {
            callback.onException("0", "invalid params");
            return;
        }

        if (TextUtils.isEmpty(model.cid)) {
            LiveEngine.traceLog("LiveRpc-mixStream: cid null");
        }

        // As in the other service-routed calls, the wrapper is created only after the uuid check
        // passes.
        MixStreamCallback rpcCallback = new MixStreamCallback(callback);
        if (onePunchLive) {
            ServiceLocator3.get(OnePunchLiveService.class)
                    .mixStream(model, rpcCallback);
        } else {
            ServiceLocator3.get(LiveLinkMicService.class)
                    .mixStream(model, rpcCallback);
        }
    }

    /**
     * Takes a prebuilt request model instead of ConfParams, so all validation happens below, after
     * the callback exists.
     */
    @Override
    public final void setMute(SetMuteReqModel model, final DDCallback<SetMuteRspModel> listener) {

        Callback<SetMuteRspModel> callback = new Callback<SetMuteRspModel>() {
            @Override
            public void onSuccess(SetMuteRspModel rspModel) {
                if (rspModel == null) {
                    LiveEngine.traceLog("[mcs] setMute succ model = null");
                } else {
                    LiveEngine.traceLog("[mcs] setMute succ");
                    CallbackUtils3.notify(listener, rspModel);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                LiveEngine.traceLog("[mcs] setMute failed, code = ", errCode, ", reason = ", reason);
                CallbackUtils3.notify(listener, ErrorInfo.of(errCode, reason));
            }

            @Override
            public void onProgress(SetMuteRspModel data, int progress) {
            }
        };

        boolean onePunchLive = session.isUniformLive();
        // The null check comes first so that reading uuid never dereferences null. Either case
        // reaches the listener as the "0" invalid-params error instead of returning silently.
        if (model == null || TextUtils.isEmpty(model.uuid)) {
            DDLog.log("LiveRpc", "rpc setMute, req invalid");
            callback.onException("0", "invalid params");
            return;
        }

        if (TextUtils.isEmpty(model.cid)) {
            LiveEngine.traceLog("LiveRpc-setMute: cid null");
        }

        // The caller's model object itself is sent, not a new one built here, to the service
        // chosen by the session flag.
        SetMuteCallback rpcCallback = new SetMuteCallback(callback);
        if (onePunchLive) {
            ServiceLocator3.get(OnePunchLiveService.class)
                    .setMute(model, rpcCallback);
        } else {
            ServiceLocator3.get(LiveLinkMicService.class)
                    .setMute(model, rpcCallback);
        }
    }

    /**
     * Same shape as setMute: the caller supplies the complete CommandMembersReqModel, and this
     * method only checks, wraps and routes it.
     */
    @Override
    public final void commandMembers(CommandMembersReqModel model, final DDCallback<CommandMembersRspModel> listener) {

        Callback<CommandMembersRspModel> callback = new Callback<CommandMembersRspModel>() {
            @Override
            public void onSuccess(CommandMembersRspModel rspModel) {
                if (rspModel == null) {
                    LiveEngine.traceLog("[mcs] commandMembers succ model = null");
                } else {
                    LiveEngine.traceLog("[mcs] commandMembers succ");
                    CallbackUtils3.notify(listener, rspModel);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                LiveEngine.traceLog("[mcs] commandMembers failed, code = ", errCode, ", reason = ", reason);
                CallbackUtils3.notify(listener, ErrorInfo.of(errCode, reason));
            }

            @Override
            public void onProgress(CommandMembersRspModel data, int progress) {
            }
        };

        boolean onePunchLive = session.isUniformLive();
        // A null model or an empty uuid both end in the "0" failure delivered through the wrapper.
        if (model == null || TextUtils.isEmpty(model.uuid)) {
            DDLog.log("LiveRpc", "rpc setMute, req invalid");
            callback.onException("0", "invalid params");
            return;
        }

        if (TextUtils.isEmpty(model.cid)) {
            LiveEngine.traceLog("LiveRpc-commandMembers: cid null");
        }

        CommandMembersCallback rpcCallback = new CommandMembersCallback(callback);
        if (onePunchLive) {
            ServiceLocator3.get(OnePunchLiveService.class)
                    .commandMembers(model, rpcCallback);
        } else {
            ServiceLocator3.get(LiveLinkMicService.class)
                    .commandMembers(model, rpcCallback);
        }
    }

    /**
     * Changes the conference layout, naming the main-screen user and the users shown in windows.
     * It always calls OnePunchLiveService, whatever the session flag says.
     */
    @Override
    public final void changeLayoutType(ConfParams params, LiveInfo.LayoutType layoutType,
                                 String mainScreenUid, List<String> windowsUserIds,
                                 final DDCallback<ChangeLayoutTypeRspModel> listener) {
        //使用一体化LiveService
        if (ConfParams.isInvalid(params, "changeLayoutType")) {
            // Unlike most ConfParams checks, failure here is traced with this method's own message
            // before returning; the listener is still not called.
            LiveEngine.traceLog("LiveRpcImpl", "changeLayoutType invalid params");
            return;
        }

        // cid is not copied into this request; only conferenceId and uuid identify the conference.
        ChangeLayoutTypeReqModel reqModel = new ChangeLayoutTypeReqModel();
        reqModel.conferenceId = params.confId;
        reqModel.uuid = params.uuid;
        // The main-screen user is wrapped in a LinkMicConfUserModel holding only the userId; a
        // null mainScreenUid is stored as null.
        reqModel.userInfo = new LinkMicConfUserModel();
        reqModel.userInfo.userId = mainScreenUid;
        // The window list is always created, so the request carries an empty list rather than null
        // when windowsUserIds is null or empty.
        reqModel.windowsUserInfos = new ArrayList<>();
        // Each id becomes its own user model, in order. For example, ids ["a", "b"] give two
        // entries with userId "a" then "b"; duplicates are kept.
        if (!CollectionUtils5.isEmpty(windowsUserIds)) {
            for (String uid : windowsUserIds) {
                LinkMicConfUserModel userModel = new LinkMicConfUserModel();
                userModel.userId = uid;
                reqModel.windowsUserInfos.add(userModel);
            }
        }
        // layoutType must be non-null because getValue() is called on it; the request carries the
        // numeric value, not the enum.
        reqModel.layoutType = layoutType.getValue();
        LiveEngine.traceLog("LiveRpcImpl", "changeLayoutType layoutType=",
                layoutType, "; mainScreenUid=", mainScreenUid,
                "windowsUserIds=", StringUtils3.join(", ", windowsUserIds));
        Callback<ChangeLayoutTypeRspModel> callback = new Callback<ChangeLayoutTypeRspModel>() {
            @Override
            public void onSuccess(ChangeLayoutTypeRspModel rspModel) {
                if (rspModel == null) {
                    LiveEngine.traceLog("[mcs] changeLayoutType succ model = null");
                } else {
                    LiveEngine.traceLog("[mcs] changeLayoutType succ");
                    CallbackUtils3.notify(listener, rspModel);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                LiveEngine.traceLog("[mcs] changeLayoutType failed, code = ",
                        errCode, ", reason = ", reason);
                CallbackUtils3.notify(listener, ErrorInfo.of(errCode, reason));
            }

            @Override
            public void onProgress(ChangeLayoutTypeRspModel data, int progress) {
            }
        };

        // An empty uuid is reported to the listener as the "0" invalid-params failure, and no
        // request is sent.
        if (TextUtils.isEmpty(reqModel.uuid)) {
            DDLog.log("LiveRpc", "rpc changeLayoutType, req invalid");
            callback.onException("0", "invalid params");
            return;
        }
        // The wrapper is built only after the uuid check passes, so the service never receives a
        // request without a uuid.
        ChangeLayoutTypeCallback layoutTypeCallback = new ChangeLayoutTypeCallback(callback);
        ServiceLocator3.get(OnePunchLiveService.class).changeLayoutType(reqModel, layoutTypeCallback);
    }

    /**
     * Tells the server whether screen sharing is on, always through OnePunchLiveService. The flow
     * mirrors changeLayoutType.
     */
    @Override
    public final void setScreenShareStatus(ConfParams params, boolean status,
                                     final DDCallback<SetScreenShareStatusRspModel> listener) {
        if (ConfParams.isInvalid(params, "setScreenShareStatus")) {
            LiveEngine.traceLog("LiveRpcImpl", "setScreenShareStatus invalid params");
            return;
        }
        // cid is not set on this request; only conferenceId and uuid are sent along with the
        // status.
        SetScreenShareStatusReqModel reqModel = new SetScreenShareStatusReqModel();
        reqModel.conferenceId = params.confId;
        reqModel.uuid = params.uuid;
        // true is sent as 1 and false as 0.
        reqModel.shareStatus = status ? 1 : 0;
        LiveEngine.traceLog("LiveRpcImpl", "setScreenShareStatus shareStatus="
                , status, "confId=", params.confId, "uuid=", params.uuid);
        Callback<SetScreenShareStatusRspModel> callback = new Callback<SetScreenShareStatusRspModel>() {
            @Override
            public void onSuccess(SetScreenShareStatusRspModel rspModel) {
                if (rspModel == null) {
                    LiveEngine.traceLog("[mcs] setScreenShareStatus succ model = null");
                } else {
                    LiveEngine.traceLog("[mcs] setScreenShareStatus succ");
                    CallbackUtils3.notify(listener, rspModel);
                }
            }

            @Override
            public void onException(String errCode, String reason) {
                LiveEngine.traceLog("[mcs] setScreenShareStatus failed, code = ",
                        errCode, ", reason = ", reason);
                CallbackUtils3.notify(listener, ErrorInfo.of(errCode, reason));
            }

            @Override
            public void onProgress(SetScreenShareStatusRspModel data, int progress) {
            }
        };
        // Same uuid rule as changeLayoutType: an empty uuid goes to the listener as the "0" error
        // before any service call.
        if (TextUtils.isEmpty(reqModel.uuid)) {
            DDLog.log("LiveRpc", "rpc setScreenShareStatus, req invalid");
            callback.onException("0", "invalid params");
            return;
        }
        SetScreenShareStatusCallback layoutTypeCallback = new SetScreenShareStatusCallback(callback);
        ServiceLocator3.get(OnePunchLiveService.class).setScreenShareStatus(reqModel, layoutTypeCallback);
    }
}
