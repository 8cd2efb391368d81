package com.alibaba.android.dingtalk.live.rpc.infs;

import com.alibaba.android.dingtalk.live.rpc.models.JoinConfReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfRspModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's link-mic service: joining the conference behind a live. */
@AppName("DD")
public interface LiveLinkMicService extends SClient {
    void joinConf(JoinConfReqModel model, RequestHandler<JoinConfRspModel> handler);
}
