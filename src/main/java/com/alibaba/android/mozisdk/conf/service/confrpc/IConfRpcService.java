package com.alibaba.android.mozisdk.conf.service.confrpc;

import com.alibaba.android.mozisdk.conf.service.confrpc.model.CommonResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.JoinConfResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.PushLiveStreamModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.SetLayoutModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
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
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.RequestCallback;

/** Requests of the conference server. */
public interface IConfRpcService extends ICreateConfRpcService {
    void createConf(CreateConfRequest request, DDCallback<CreateConfResultObject> callback);

    void joinConf(MoziJoinConfModel moziJoinConfModel, RequestCallback<JoinConfResultModel> requestCallback);

    void destroy();

    void addMembers(MoziAddMembersModel moziAddMembersModel, RequestCallback<MoziAddMembersResultModel> requestCallback);

    void closeConf(MoziCloseConfModel moziCloseConfModel, RequestCallback<MoziCloseConfResultModel> requestCallback);

    void commandMembers(MoziMemberCommandModel moziMemberCommandModel, RequestCallback<MoziMemberCommandResultModel> requestCallback);

    void commandRoom(MoziRoomCommandModel moziRoomCommandModel, RequestCallback<MoziRoomCommandResultModel> requestCallback);

    void getAccessInfo(String str, DDCallback<AccessInfo> dDCallback);

    void getJoinInfo(MoziGetJoinInfoModel moziGetJoinInfoModel, RequestCallback<MoziGetJoinInfoResultModel> requestCallback);

    void getUid(MoziGetUidModel moziGetUidModel, RequestCallback<MoziGetUidResultModel> requestCallback);

    void heartbeat(MoziHeartbeatModel moziHeartbeatModel, RequestCallback<MoziHeartbeatResultModel> requestCallback);

    void joinConfFail(MoziJoinConfFailModel moziJoinConfFailModel, RequestCallback<MoziJoinConfFailResultModel> requestCallback);

    void kickMembers(MoziKickMembersModel moziKickMembersModel, RequestCallback<MoziKickMembersResultModel> requestCallback);

    void leaveConf(MoziLeaveConfModel moziLeaveConfModel, RequestCallback<MoziLeaveConfResultModel> requestCallback);

    void mixStream(MoziMixStreamModel moziMixStreamModel, RequestCallback<MoziConfCommonResult> requestCallback);

    void pushLiveStream(PushLiveStreamModel pushLiveStreamModel, RequestCallback<CommonResultModel> requestCallback);

    void queryRoomCodeInfo(MoziQueryRoomCodeInfoModel moziQueryRoomCodeInfoModel, RequestCallback<MoziQueryRoomCodeInfoResultModel> requestCallback);

    void requestScreenSharing(String str, RequestCallback<Boolean> requestCallback);

    void requestScreenSharingV2(MoziRequestScreenSharingModel moziRequestScreenSharingModel, RequestCallback<MoziRequestScreenSharingResultModel> requestCallback);

    void searchMembers(MoziSearchConferenceMemberRequestModel moziSearchConferenceMemberRequestModel, RequestCallback<MoziSearchConferenceMemberResultModel> requestCallback);

    void setLayout(SetLayoutModel setLayoutModel, RequestCallback<CommonResultModel> requestCallback);

    void startCloudRecord(MoziStartRecordModel moziStartRecordModel, RequestCallback<MoziStartRecordResultModel> requestCallback);

    void stopCloudRecord(MoziStopRecordModel moziStopRecordModel, RequestCallback<MoziStopRecordResultModel> requestCallback);

    void updateConfExtension(MoziUpdateConfExtensionModel moziUpdateConfExtensionModel, RequestCallback<MoziConfCommonResult> requestCallback);

    void updateMemberExtension(MoziUpdateUserExtensionModel moziUpdateUserExtensionModel, RequestCallback<MoziConfCommonResult> requestCallback);

    void userStatusChange(MoziUserStatusChangeModel moziUserStatusChangeModel, RequestCallback<MoziUserStatusChangeResultModel> requestCallback);
}
