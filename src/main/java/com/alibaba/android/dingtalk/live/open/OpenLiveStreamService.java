package com.alibaba.android.dingtalk.live.open;

import com.alibaba.android.dingtalk.live.idl.models.GetLiveDetailReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveDetailRspModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's service for lives opened by other apps: a live's detail. */
@AppName("DD")
public interface OpenLiveStreamService extends SClient {
    void queryLiveDetail(GetLiveDetailReqModel model, RequestHandler<GetLiveDetailRspModel> handler);
}
