package com.alibaba.dingtalk.flashminutes.idl.service;

import com.alibaba.dingtalk.flashminutes.idl.model.DeleteMinutesTaskRequest;
import com.selrovel.idl.client.RequestHandler;

/**
 * The minutes server's PortalMinutesIService service, as the RPC client calls it ("/r/PortalMinutesIService/<method>").
 */
public interface PortalMinutesIService {
    void deleteTask(DeleteMinutesTaskRequest requestVO, RequestHandler<Void> callback);
}
