package com.alibaba.dingtalk.flashminutes.idl.service;

import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLiveCreateResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLiveDetailModel;
import com.selrovel.idl.client.RequestHandler;

/**
 * The minutes server's MinutesLiveI service, as the RPC client calls it ("/r/MinutesLiveI/<method>").
 */
public interface MinutesLiveI {
    void createMinutes(MinutesLiveDetailModel liveDetailModel, RequestHandler<MinutesLiveCreateResponse> callback);
}
