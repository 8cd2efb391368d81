package com.alibaba.android.dingtalk.live.rpc.infs;

import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveRspModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's stream service as the anchor calls it: starting and publishing a live. */
@AppName("DD")
public interface LiveStreamService extends SClient {
    void startLive(StartLiveReqModel model, RequestHandler<StartLiveRspModel> handler);

    void publishLive(PublishLiveReqModel model, RequestHandler<PublishLiveRspModel> handler);
}
