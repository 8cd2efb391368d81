package com.alibaba.android.dingtalk.live.idl.client;

import com.alibaba.android.dingtalk.live.idl.models.open.ChangeAnchorRelationRspModel;
import com.alibaba.android.dingtalk.live.idl.models.open.GetAnchorRelationStatusRspModel;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's open-live service: lives started by other apps, following an anchor. */
@AppName("DD")
public interface LiveOpenService extends SClient {
    void startLive(String token, String liveType, RequestHandler<Void> handler);

    void stopLive(String token, String liveType, RequestHandler<Void> handler);

    void getAnchorRelationStatus(String cid, RequestHandler<GetAnchorRelationStatusRspModel> handler);

    void changeAnchorRelationStatus(String cid, Integer follow, RequestHandler<ChangeAnchorRelationRspModel> handler);
}
