package com.alibaba.android.dingtalk.live.idl.client;

import com.alibaba.android.dingtalk.live.idl.models.*;
import com.alibaba.android.dingtalk.live.linkmics.models.*;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicAddMembersRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicKickMembersRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveRspModel;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's one-stop ("uniform") live service: permission to start, publishing, stopping, settings, link-mic. */
@AppName("DD")
public interface OnePunchLiveService extends SClient {
    void checkLivePermissionV2(CheckLivePermissionReq req, RequestHandler<CheckLivePermissionRsp> handler);

    void publishLive(PublishLiveReqModel model, RequestHandler<PublishLiveRspModel> handler);

    void stopLive(StopLiveReqModel model, RequestHandler<StopLiveRspModel> handler);

    void listSharedCids(ListSharedCidsReqModel model, RequestHandler<ListSharedCidsRspModel> handler);

    void updateViewPermission(UpdateViewPermissionReqModel model, RequestHandler<UpdateViewPermissionRspModel> handler);

    void setLiveInteractionSetting(SetLiveInteractionSettingReqModel model, RequestHandler<SetLiveInteractionSettingRspModel> handler);

    void getLiveConfig(GetLiveConfigReqModel model, RequestHandler<GetLiveConfigRspModel> handler);

    void getOpenLiveDetail(String liveUuid, RequestHandler<GetLiveDetailRspModel> handler);

    void getLiveDetailForRevert(String liveUuid, RequestHandler<LiveDetailModel> handler);

    void addMembers(LinkMicAddMembersReqModel model, RequestHandler<LinkMicAddMembersRspModel> handler);

    void kickMembers(LinkMicKickMembersReqModel model, RequestHandler<LinkMicKickMembersRspModel> handler);

    void applyForLinkMic(ApplyForLinkMicReqModel model, RequestHandler<ApplyForLinkMicRspModel> handler);

    void cancelApplyForLinkMic(CancelApplyForLinkMicReqModel model, RequestHandler<CancelApplyForLinkMicRspModel> handler);

    void getForecastDetail(GetForecastDetailReqModel model, RequestHandler<GetForecastDetailRspModel> handler);

    void getOnlineList(GetOnlineListReqModel model, RequestHandler<GetOnlineListRspModel> handler);

    void queryOnlineUser(QueryOnlineUserReqModel model, RequestHandler<QueryOnlineUserRspModel> handler);

    void setItemPushStatus(SetItemPushStatusReqModel model, RequestHandler<SetItemPushStatusRspModel> handler);

    void checkScreenSharePermission(CheckScreenSharePermissionReqModel model, RequestHandler<CheckScreenSharePermissionRspModel> handler);
}
