package com.alibaba.alimei.restfulapi.service.impl;

import com.alibaba.alimei.restfulapi.auth.AuthProvider;
import com.alibaba.alimei.restfulapi.parser.GsonClassParser;
import com.alibaba.alimei.restfulapi.request.ServiceRequestsBuilder;
import com.alibaba.alimei.restfulapi.response.data.AttachmentUploadIdResult;
import com.alibaba.alimei.restfulapi.service.RpcAttachmentService;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.service.RpcServiceTicket;
import com.alibaba.alimei.restfulapi.spi.OpenApiMethods;
import com.alibaba.alimei.restfulapi.spi.http.ServiceClientProxy;
import com.google.gson.JsonObject;

/**
 * Asks the server for an upload id (METHOD_DENTRY_UPLOAD_ID) with the file's size.
 */
public class AttachmentServiceImpl extends BaseService implements RpcAttachmentService {

    public AttachmentServiceImpl(AuthProvider authProvider, boolean asynchronousService, String accountName) {
        super(authProvider, asynchronousService, accountName);
    }

    @Override
    public RpcServiceTicket createUploadId(long size, RpcCallback<AttachmentUploadIdResult> callback) {
        JsonObject data = new JsonObject();
        data.addProperty("size", size);
        ServiceClientProxy proxy = new ServiceClientProxy(getAccountName(), isAsynchronousService(),
                OpenApiMethods.METHOD_DENTRY_UPLOAD_ID, true);
        proxy.setHttpResponseParser(new GsonClassParser<>(AttachmentUploadIdResult.class));
        return proxy.doPost(ServiceRequestsBuilder.buildGeneralDataServiceRequest(getAccountName(),
                getAccessTokenAndCheckValid(), data.toString()), callback);
    }
}
