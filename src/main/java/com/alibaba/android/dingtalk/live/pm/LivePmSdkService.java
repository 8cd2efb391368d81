package com.alibaba.android.dingtalk.live.pm;

import com.alibaba.android.dingtalk.live.idl.models.PMSubscribeReqModel;
import com.alibaba.android.dingtalk.live.idl.models.PMSubscribeRspModel;
import com.alibaba.android.dingtalk.live.idl.models.PMUnSubscribeReqModel;
import com.alibaba.android.dingtalk.live.idl.models.PMUnSubscribeRspModel;
import com.alibaba.android.dingtalk.live.idl.models.PMUpdateLikesReqModel;
import com.alibaba.android.dingtalk.live.idl.models.PMUpdateLikesRspModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's push-message service: subscribing to a live's messages, and its likes. */
@AppName("DD")
public interface LivePmSdkService extends SClient {
    void subscribe(PMSubscribeReqModel model, RequestHandler<PMSubscribeRspModel> handler);

    void unSubscribe(PMUnSubscribeReqModel model, RequestHandler<PMUnSubscribeRspModel> handler);

    void updateLikes(PMUpdateLikesReqModel model, RequestHandler<PMUpdateLikesRspModel> handler);
}
