package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.conf.service.confrpc.model.CommonResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.PushLiveStreamModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.SetLayoutModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailResultModel;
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
import com.selrovel.idl.client.RequestHandler;

/**
 * The conference server's calls on a running conference ("/r/MoziCoreAppService/<method>"): members,
 * heartbeat, leave, commands, layout, records.
 */
public interface MoziCoreAppService {
    void leaveConf(MoziLeaveConfModel model, RequestHandler<MoziLeaveConfResultModel> callback);

    void heartbeat(MoziHeartbeatModel model, RequestHandler<MoziHeartbeatResultModel> callback);

    void joinConfFail(MoziJoinConfFailModel model, RequestHandler<MoziJoinConfFailResultModel> callback);

    void addMembers(MoziAddMembersModel model, RequestHandler<MoziAddMembersResultModel> callback);

    void kickMembers(MoziKickMembersModel model, RequestHandler<MoziKickMembersResultModel> callback);

    void commandMembers(MoziMemberCommandModel model, RequestHandler<MoziMemberCommandResultModel> callback);

    void commandRoom(MoziRoomCommandModel model, RequestHandler<MoziRoomCommandResultModel> callback);

    void getUid(MoziGetUidModel model, RequestHandler<MoziGetUidResultModel> callback);

    void mixStream(MoziMixStreamModel model, RequestHandler<MoziConfCommonResult> callback);

    void pushLiveStream(PushLiveStreamModel model, RequestHandler<CommonResultModel> callback);

    void setLayout(SetLayoutModel model, RequestHandler<CommonResultModel> callback);

    void queryRoomCodeInfo(MoziQueryRoomCodeInfoModel model, RequestHandler<MoziQueryRoomCodeInfoResultModel> callback);

    void requestScreenSharing(String conferenceId, RequestHandler<Boolean> callback);

    void requestScreenSharingV2(MoziRequestScreenSharingModel model, RequestHandler<MoziRequestScreenSharingResultModel> callback);

    void searchMembers(MoziSearchConferenceMemberRequestModel model, RequestHandler<MoziSearchConferenceMemberResultModel> callback);

    void startCloudRecord(MoziStartRecordModel model, RequestHandler<MoziStartRecordResultModel> callback);

    void stopCloudRecord(MoziStopRecordModel model, RequestHandler<MoziStopRecordResultModel> callback);

    void updateConfExtension(MoziUpdateConfExtensionModel model, RequestHandler<MoziConfCommonResult> callback);

    void updateMemberExtension(MoziUpdateUserExtensionModel model, RequestHandler<MoziConfCommonResult> callback);

    void userStatusChange(MoziUserStatusChangeModel model, RequestHandler<MoziUserStatusChangeResultModel> callback);
}
