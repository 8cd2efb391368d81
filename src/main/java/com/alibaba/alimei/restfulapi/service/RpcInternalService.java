package com.alibaba.alimei.restfulapi.service;

import com.alibaba.alimei.restfulapi.response.data.CheckAppVersionResult;

/**
 * The app's own requests to the mail server: feedback and the newest app version.
 */
public interface RpcInternalService {

    RpcServiceTicket sendFeedback(String accountName, String text, RpcCallback<RpcCallback.Void> callback);

    RpcServiceTicket checkAppVersion(String accountName, RpcCallback<CheckAppVersionResult> callback);
}
