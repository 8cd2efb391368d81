/*
 * Answers conference RPC calls locally, without any network. Creating a conference and fetching
 * access info both return access info for the same fixed room id, built with the appId given at
 * construction. Joining returns an empty result model, and both screen-sharing requests succeed.
 * Each callback that does get called runs synchronously inside the call, before the method
 * returns. Every other operation that takes a callback returns without calling it.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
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

/**
 * rpc service stub about conference.
 */
public final class StubConfRpcService implements IConfRpcService {

    /**
     * 集成方的 appId
     */
    private String appId;

    /**
     * The appId is stored once and copied into each room info that createConf and getAccessInfo
     * build.
     */
    public StubConfRpcService(String appId) {
        this.appId = appId;
    }

    @Override
    public void createConf(CreateConfRequest request, DDCallback<CreateConfResultObject> callback) {
        // The request is not read, so every caller gets the same room whatever it asks for.
        CreateConfResultObject resultObject = new CreateConfResultObject();
        // 房间号
        String roomId = "3103";
        // 接入用的凭证
        StubAccessInfo accessInfo = new StubAccessInfo();
        // 房间信息
        accessInfo.roomInfo = StubRoomInfo.create(roomId, this.appId);
        // resultObject.roomId and the room info inside accessInfo both carry roomId, so they
        // always agree.
        resultObject.roomId = roomId;
        resultObject.accessInfo = accessInfo;

        // 创建房间成功，将房间号进行返回
        callback.onSuccess(resultObject);
    }

    @Override
    public void joinConf(MoziJoinConfModel moziJoinConfModel, RequestCallback<JoinConfResultModel> requestCallback) {
        // The model is returned as freshly constructed, with no field filled from the join
        // request.
        JoinConfResultModel resultModel = new JoinConfResultModel();
        requestCallback.onSuccess(resultModel);
    }

    /**
     * Holds nothing to free; the appId stays set after this call.
     */
    @Override
    public void destroy() {
    }

    /**
     * Returns without calling the callback, so neither success nor failure is ever reported for
     * adding members.
     */
    @Override
    public void addMembers(MoziAddMembersModel moziAddMembersModel, RequestCallback<MoziAddMembersResultModel> requestCallback) {

    }

    /**
     * Closing the conference has no effect here and produces no callback.
     */
    @Override
    public void closeConf(MoziCloseConfModel moziCloseConfModel, RequestCallback<MoziCloseConfResultModel> requestCallback) {
    }

    @Override
    public void commandMembers(MoziMemberCommandModel moziMemberCommandModel, RequestCallback<MoziMemberCommandResultModel> requestCallback) {
    }

    @Override
    public void commandRoom(MoziRoomCommandModel moziRoomCommandModel, RequestCallback<MoziRoomCommandResultModel> requestCallback) {
    }

    /**
     * The str argument is ignored; the result names the same fixed room and appId as createConf,
     * so both paths lead to one room.
     */
    @Override
    public void getAccessInfo(String str, DDCallback<AccessInfo> dDCallback) {
        // 接入用的凭证
        StubAccessInfo accessInfo = new StubAccessInfo();
        // 房间信息
        accessInfo.roomInfo = StubRoomInfo.create("3103", this.appId);
        dDCallback.onSuccess(accessInfo);
    }

    @Override
    public void getJoinInfo(MoziGetJoinInfoModel moziGetJoinInfoModel, RequestCallback<MoziGetJoinInfoResultModel> requestCallback) {
    }

    /**
     * No uid is produced; the callback is not invoked.
     */
    @Override
    public void getUid(MoziGetUidModel moziGetUidModel, RequestCallback<MoziGetUidResultModel> requestCallback) {
    }

    /**
     * Heartbeats get no reply, so nothing here tracks or times out a session.
     */
    @Override
    public void heartbeat(MoziHeartbeatModel moziHeartbeatModel, RequestCallback<MoziHeartbeatResultModel> requestCallback) {
    }

    @Override
    public void joinConfFail(MoziJoinConfFailModel moziJoinConfFailModel, RequestCallback<MoziJoinConfFailResultModel> requestCallback) {
    }

    @Override
    public void kickMembers(MoziKickMembersModel moziKickMembersModel, RequestCallback<MoziKickMembersResultModel> requestCallback) {
    }

    /**
     * Leaving changes no state and invokes no callback.
     */
    @Override
    public void leaveConf(MoziLeaveConfModel moziLeaveConfModel, RequestCallback<MoziLeaveConfResultModel> requestCallback) {
    }

    /**
     * Mixing requests are accepted silently with no callback.
     */
    @Override
    public void mixStream(MoziMixStreamModel moziMixStreamModel, RequestCallback<MoziConfCommonResult> requestCallback) {
    }

    @Override
    public void pushLiveStream(PushLiveStreamModel pushLiveStreamModel, RequestCallback<CommonResultModel> requestCallback) {
    }

    @Override
    public void queryRoomCodeInfo(MoziQueryRoomCodeInfoModel moziQueryRoomCodeInfoModel, RequestCallback<MoziQueryRoomCodeInfoResultModel> requestCallback) {
    }

    @Override
    public void requestScreenSharing(String str, RequestCallback<Boolean> requestCallback) {
        // Screen sharing is granted unconditionally, whatever the str argument holds.
        requestCallback.onSuccess(true);
    }

    @Override
    public void requestScreenSharingV2(MoziRequestScreenSharingModel moziRequestScreenSharingModel, RequestCallback<MoziRequestScreenSharingResultModel> requestCallback) {
        // Success is reported with a null result model, so callers must cope with a null value in
        // onSuccess.
        requestCallback.onSuccess(null);
    }

    /**
     * Searches yield no result, not even an empty one, since the callback is not called.
     */
    @Override
    public void searchMembers(MoziSearchConferenceMemberRequestModel moziSearchConferenceMemberRequestModel, RequestCallback<MoziSearchConferenceMemberResultModel> requestCallback) {
    }

    /**
     * Layout changes are not applied anywhere and the callback stays uncalled.
     */
    @Override
    public void setLayout(SetLayoutModel setLayoutModel, RequestCallback<CommonResultModel> requestCallback) {
    }

    /**
     * Starting and stopping cloud recording both return without invoking the callback.
     */
    @Override
    public void startCloudRecord(MoziStartRecordModel moziStartRecordModel, RequestCallback<MoziStartRecordResultModel> requestCallback) {
    }

    @Override
    public void stopCloudRecord(MoziStopRecordModel moziStopRecordModel, RequestCallback<MoziStopRecordResultModel> requestCallback) {
    }

    @Override
    public void updateConfExtension(MoziUpdateConfExtensionModel moziUpdateConfExtensionModel, RequestCallback<MoziConfCommonResult> requestCallback) {
    }

    /**
     * updateConfExtension and this method share the result type; neither sends anything or invokes
     * its callback.
     */
    @Override
    public void updateMemberExtension(MoziUpdateUserExtensionModel moziUpdateUserExtensionModel, RequestCallback<MoziConfCommonResult> requestCallback) {
    }

    /**
     * Status changes are dropped without a callback.
     */
    @Override
    public void userStatusChange(MoziUserStatusChangeModel moziUserStatusChangeModel, RequestCallback<MoziUserStatusChangeResultModel> requestCallback) {
    }
}
