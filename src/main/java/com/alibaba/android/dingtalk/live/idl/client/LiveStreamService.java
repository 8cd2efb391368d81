package com.alibaba.android.dingtalk.live.idl.client;

import com.alibaba.android.dingtalk.live.idl.models.*;
import com.alibaba.android.dingtalk.live.rpc.model.JoinGroupReqModel;
import com.alibaba.android.dingtalk.live.rpc.model.JoinGroupRspModel;

import java.util.List;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's stream service: stops a live, its detail, its group, where it is shared. */
@AppName("DD")
public interface LiveStreamService extends SClient {
    void stopLive(StopLiveReqModel model, RequestHandler<StopLiveRspModel> handler);

    void getLiveDetail(String cid, String liveUuid, RequestHandler<LiveDetailModel> handler);

    void joinGroup(JoinGroupReqModel model, RequestHandler<JoinGroupRspModel> handler);

    void getLiveInfos(List<GetLiveInfoReqModel> models, RequestHandler<List<GetLiveInfoRspModel>> handler);

    void shareTo(ShareToReqModel model, RequestHandler<ShareToRspModel> handler);

    void listSharedCids(ListSharedCidsReqModel model, RequestHandler<ListSharedCidsRspModel> handler);

    void setGroupLiveSwitch(String cid, String liveUuid, RequestHandler<Void> handler);

    void getCloudConfig(com.alibaba.android.dingtalk.live.rpc.model.GetCloudConfigReqModel model, RequestHandler<com.alibaba.android.dingtalk.live.rpc.model.GetCloudConfigRspModel> handler);
}
