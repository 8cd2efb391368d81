package com.alibaba.android.dingtalk.live.idl.client;

import com.alibaba.android.dingtalk.live.idl.models.*;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's room service: entering and leaving a live's room, who is in it. */
@AppName("DD")
public interface LiveRoomService extends SClient {
    void enterRoom(EnterRoomReqModel model, RequestHandler<EnterRoomRspModel> handler);

    void leaveRoom(LeaveRoomReqModel model, RequestHandler<LeaveRoomRspModel> handler);

    void getOnlineList(GetOnlineListReqModel model, RequestHandler<GetOnlineListRspModel> handler);

    void getOfflineList(GetOfflineListReqModel model, RequestHandler<GetOfflineListRspModel> handler);

    void queryOnlineUser(QueryOnlineUserReqModel model, RequestHandler<QueryOnlineUserRspModel> handler);

    void enterArtRoom(EnterArtRoomReqModel model, RequestHandler<EnterArtRoomRspModel> handler);

    void leaveArtRoom(LeaveArtRoomReqModel model, RequestHandler<LeaveArtRoomRspModel> handler);
}
