package com.alibaba.dingtalk.flashminutes.idl.service;

import com.alibaba.dingtalk.flashminutes.idl.model.MoziMinutesDocReqModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MoziMinutesDocResultModel;
import com.selrovel.idl.client.RequestHandler;

/**
 * The minutes server's MoziMinutesDocI service, as the RPC client calls it ("/r/MoziMinutesDocI/<method>").
 */
public interface MoziMinutesDocI {
    void createMinutesDoc(MoziMinutesDocReqModel moziMinutesDocReqVO, RequestHandler<MoziMinutesDocResultModel> callback);
    void getMinutesDoc(String moziTaskId, RequestHandler<MoziMinutesDocResultModel> callback);
}
