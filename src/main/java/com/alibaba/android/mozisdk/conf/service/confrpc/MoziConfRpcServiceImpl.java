package com.alibaba.android.mozisdk.conf.service.confrpc;

import com.alibaba.android.mozisdk.conf.service.confrpc.model.CommonResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.JoinConfResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.PushLiveStreamModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.SetLayoutModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.alirtc.IAppService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetConfTokenModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetConfTokenResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziKickMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziKickMembersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMixStreamModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchConferenceMemberRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchConferenceMemberResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStartRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStartRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStopRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStopRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateConfExtensionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateUserExtensionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziCoreAppService;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.core.Request;

import unnamed.AccessInfoData;
import unnamed.CallbackUtils3;
import unnamed.ErrorInfo;
import unnamed.MainHandler5;
import unnamed.ServiceLocator3;

/**
 * The conference server's calls of one conference business (bizType): create, token, join on the
 * app service, the running conference's calls on the core service.
 */
public final class MoziConfRpcServiceImpl implements IConfRpcService {
    private final String bizType;

    public MoziConfRpcServiceImpl(String bizType) {
        this.bizType = bizType;
    }

    private static MoziCoreAppService core() {
        return ServiceLocator3.get(MoziCoreAppService.class);
    }

    /**
     * Hands the server's answer to the main thread. The answer comes on the long connection's
     * thread, but the session keeps its members and state on the main thread (the heartbeat's
     * sync is posted there too), so the caller gets it there.
     */
    private static <T> RequestHandler<T> onMain(final RequestHandler<T> callback) {
        return callback == null ? null : new RequestHandler<T>() {
            @Override
            public void onSuccess(final T result) {
                MainHandler5.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void caught(final ResultError error, final Throwable exception) {
                MainHandler5.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.caught(error, exception);
                    }
                });
            }

            @Override
            public Request.Builder getRequestBuilder() {
                return callback.getRequestBuilder();
            }

            @Override
            public void setRequestBuilder(Request.Builder builder) {
                callback.setRequestBuilder(builder);
            }
        };
    }

    /** The server creates the room; the result carries the access info to enter its media room. */
    @Override
    public void createConf(final CreateConfRequest request, final DDCallback<CreateConfResultObject> callback) {
        MoziConferenceCreateModel model = new MoziConferenceCreateModel();
        model.bizType = request.getBizType() == null ? bizType : request.getBizType();
        model.confType = request.getType() == null ? null : request.getType().ordinal();
        model.title = request.getConfTitle();
        model.calleeList = request.getCalleeList();
        model.rtcMode = request.getRtcMode();
        ServiceLocator3.get(IAppService.class).createConf(model, onMain(new RequestCallback<MoziConferenceCreateResultModel>() {
            @Override
            public void onLoadSuccess(final MoziConferenceCreateResultModel created) {
                getAccessInfo(created.conferenceId, new DDCallback<AccessInfo>() {
                    @Override
                    public void onSuccess(AccessInfo accessInfo) {
                        CreateConfResultObject result = new CreateConfResultObject();
                        result.roomId = created.conferenceId;
                        result.rtcMode = created.rtcMode;
                        result.engineType = created.engineType == null ? 0 : created.engineType;
                        result.mutualDial = Boolean.TRUE.equals(created.mutualDial);
                        result.accessInfo = accessInfo;
                        CallbackUtils3.respond(callback, result);
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        CallbackUtils3.respond(callback, errorInfo);
                    }
                });
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                CallbackUtils3.respond(callback, ErrorInfo.create(code, reason));
            }
        }));
    }

    @Override
    public void getAccessInfo(String confId, final DDCallback<AccessInfo> callback) {
        MoziGetConfTokenModel model = new MoziGetConfTokenModel();
        model.conferenceId = confId;
        ServiceLocator3.get(IAppService.class).getConfToken(model, onMain(new RequestCallback<MoziGetConfTokenResultModel>() {
            @Override
            public void onLoadSuccess(MoziGetConfTokenResultModel token) {
                AccessInfoData info = new AccessInfoData();
                info.endpoint = token.endpoint;
                info.token = token.token;
                CallbackUtils3.respond(callback, (AccessInfo) info);
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                CallbackUtils3.respond(callback, ErrorInfo.create(code, reason));
            }
        }));
    }

    @Override
    public void joinConf(MoziJoinConfModel model, final RequestCallback<JoinConfResultModel> callback) {
        ServiceLocator3.get(IAppService.class).joinConf(model, onMain(new RequestCallback<MoziJoinConfResultModel>() {
            @Override
            public void onLoadSuccess(MoziJoinConfResultModel joined) {
                JoinConfResultModel result = new JoinConfResultModel();
                result.confInfoModel = joined.confInfo;
                result.statusSeqNum = joined.statusSeqNum;
                result.heartBeatPeriodMillis = joined.heartBeatPeriodMillis;
                result.totalNum = joined.totalNum;
                result.activeNum = joined.activeNum;
                callback.onLoadSuccess(result);
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                callback.onException(code, reason, error);
            }
        }));
    }

    @Override
    public void destroy() {
    }

    @Override
    public void closeConf(MoziCloseConfModel model, RequestCallback<MoziCloseConfResultModel> callback) {
        ServiceLocator3.get(MoziConfAppService.class).closeConf(model, onMain(callback));
    }

    @Override
    public void getJoinInfo(MoziGetJoinInfoModel model, RequestCallback<MoziGetJoinInfoResultModel> callback) {
        ServiceLocator3.get(MoziConfAppService.class).getJoinInfo(model, onMain(callback));
    }

    @Override
    public void leaveConf(MoziLeaveConfModel model, RequestCallback<MoziLeaveConfResultModel> callback) {
        core().leaveConf(model, onMain(callback));
    }

    @Override
    public void heartbeat(MoziHeartbeatModel model, RequestCallback<MoziHeartbeatResultModel> callback) {
        core().heartbeat(model, onMain(callback));
    }

    @Override
    public void joinConfFail(MoziJoinConfFailModel model, RequestCallback<MoziJoinConfFailResultModel> callback) {
        core().joinConfFail(model, onMain(callback));
    }

    @Override
    public void addMembers(MoziAddMembersModel model, RequestCallback<MoziAddMembersResultModel> callback) {
        core().addMembers(model, onMain(callback));
    }

    @Override
    public void kickMembers(MoziKickMembersModel model, RequestCallback<MoziKickMembersResultModel> callback) {
        core().kickMembers(model, onMain(callback));
    }

    @Override
    public void commandMembers(MoziMemberCommandModel model, RequestCallback<MoziMemberCommandResultModel> callback) {
        core().commandMembers(model, onMain(callback));
    }

    @Override
    public void commandRoom(MoziRoomCommandModel model, RequestCallback<MoziRoomCommandResultModel> callback) {
        core().commandRoom(model, onMain(callback));
    }

    @Override
    public void getUid(MoziGetUidModel model, RequestCallback<MoziGetUidResultModel> callback) {
        core().getUid(model, onMain(callback));
    }

    @Override
    public void mixStream(MoziMixStreamModel model, RequestCallback<MoziConfCommonResult> callback) {
        core().mixStream(model, onMain(callback));
    }

    @Override
    public void pushLiveStream(PushLiveStreamModel model, RequestCallback<CommonResultModel> callback) {
        core().pushLiveStream(model, onMain(callback));
    }

    @Override
    public void setLayout(SetLayoutModel model, RequestCallback<CommonResultModel> callback) {
        core().setLayout(model, onMain(callback));
    }

    @Override
    public void queryRoomCodeInfo(MoziQueryRoomCodeInfoModel model, RequestCallback<MoziQueryRoomCodeInfoResultModel> callback) {
        core().queryRoomCodeInfo(model, onMain(callback));
    }

    @Override
    public void requestScreenSharing(String confId, RequestCallback<Boolean> callback) {
        core().requestScreenSharing(confId, onMain(callback));
    }

    @Override
    public void requestScreenSharingV2(MoziRequestScreenSharingModel model, RequestCallback<MoziRequestScreenSharingResultModel> callback) {
        core().requestScreenSharingV2(model, onMain(callback));
    }

    @Override
    public void searchMembers(MoziSearchConferenceMemberRequestModel model, RequestCallback<MoziSearchConferenceMemberResultModel> callback) {
        core().searchMembers(model, onMain(callback));
    }

    @Override
    public void startCloudRecord(MoziStartRecordModel model, RequestCallback<MoziStartRecordResultModel> callback) {
        core().startCloudRecord(model, onMain(callback));
    }

    @Override
    public void stopCloudRecord(MoziStopRecordModel model, RequestCallback<MoziStopRecordResultModel> callback) {
        core().stopCloudRecord(model, onMain(callback));
    }

    @Override
    public void updateConfExtension(MoziUpdateConfExtensionModel model, RequestCallback<MoziConfCommonResult> callback) {
        core().updateConfExtension(model, onMain(callback));
    }

    @Override
    public void updateMemberExtension(MoziUpdateUserExtensionModel model, RequestCallback<MoziConfCommonResult> callback) {
        core().updateMemberExtension(model, onMain(callback));
    }

    @Override
    public void userStatusChange(MoziUserStatusChangeModel model, RequestCallback<MoziUserStatusChangeResultModel> callback) {
        core().userStatusChange(model, onMain(callback));
    }
}
