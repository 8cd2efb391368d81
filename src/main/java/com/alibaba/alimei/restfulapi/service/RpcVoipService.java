package com.alibaba.alimei.restfulapi.service;

import com.alibaba.alimei.restfulapi.response.data.VoipStatus;

/**
 * The mail server's call service: whether another account can take a call.
 */
public interface RpcVoipService {

    RpcServiceTicket getTargetStatus(String targetAccount, RpcCallback<VoipStatus> callback);
}
