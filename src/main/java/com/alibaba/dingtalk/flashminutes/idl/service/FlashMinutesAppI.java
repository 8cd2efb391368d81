package com.alibaba.dingtalk.flashminutes.idl.service;

import com.alibaba.dingtalk.flashminutes.idl.model.MinutesResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.ReConnectRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.ReConnectResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.UploadRequest;
import com.selrovel.idl.client.RequestHandler;

/**
 * The minutes server's FlashMinutesAppI service, as the RPC client calls it ("/r/FlashMinutesAppI/<method>").
 */
public interface FlashMinutesAppI {
    void uploadRecord(UploadRequest uploadRequest, RequestHandler<MinutesResponse> callback);
    void endRecord(String requestVO, Long taskId, RequestHandler<MinutesResponse> callback);
    void endMinutes(String requestVO, RequestHandler<MinutesResponse> callback);
    void resume(Long taskId, RequestHandler<MinutesResponse> callback);
    void reConnect(ReConnectRequest reConnectRequest, RequestHandler<ReConnectResponse> callback);
    void heartbeat(String requestVO, RequestHandler<MinutesResponse> callback);
}
