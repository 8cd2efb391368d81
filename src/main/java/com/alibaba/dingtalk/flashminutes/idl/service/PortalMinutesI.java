package com.alibaba.dingtalk.flashminutes.idl.service;

import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListResponse;
import com.selrovel.idl.client.RequestHandler;

/**
 * The minutes server's PortalMinutesI service, as the RPC client calls it ("/r/PortalMinutesI/<method>").
 */
public interface PortalMinutesI {
    void minutesList(MinutesListRequest requestVO, RequestHandler<MinutesListResponse> callback);
}
