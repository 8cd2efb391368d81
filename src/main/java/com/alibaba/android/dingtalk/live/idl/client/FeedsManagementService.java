package com.alibaba.android.dingtalk.live.idl.client;

import com.alibaba.android.dingtalk.live.idl.models.PlanetTerminalFeedInfoReqModel;
import com.alibaba.android.dingtalk.live.idl.models.PlanetTerminalFeedInfoRspModel;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The server's feeds service: the feed info of a live shown on the planet terminal. */
@AppName("DD")
public interface FeedsManagementService extends SClient {
    void planetTerminalFeedInfo(PlanetTerminalFeedInfoReqModel model, RequestHandler<PlanetTerminalFeedInfoRspModel> handler);
}
