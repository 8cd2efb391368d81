package com.alibaba.android.dingtalk.live.idl.client;

import com.alibaba.android.dingtalk.live.idl.models.*;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's statistics service: viewers, views and watch timing. */
@AppName("DD")
public interface LiveStatisticsService extends SClient {
    void getLiveStatistics(String cid, String liveUuid, RequestHandler<LiveStatistics> handler);

    void getRealTimeLiveStatistics(String cid, String liveUuid, RequestHandler<LiveStatistics> handler);

    void listLiveViewers(ListLiveViewersReqModel model, RequestHandler<ListLiveViewersRspModel> handler);

    void listLiveViewersV2(ListLiveViewersReqModel model, RequestHandler<ListLiveViewersRspModel> handler);

    void startTimingV2(StartTimingV2Req req, RequestHandler<StartTimingV2Rsp> handler);

    void continueTiming(ContinueTimingReq req, RequestHandler<ContinueTimingRsp> handler);

    void endTimingV2(EndTimingV2Req req, RequestHandler<Void> handler);
}
