package com.alibaba.alimei.restfulapi.v2.service.impl;

import com.alibaba.alimei.restfulapi.auth.AuthProvider;
import com.alibaba.alimei.restfulapi.parser.GsonClassParser;
import com.alibaba.alimei.restfulapi.request.ServiceRequestsBuilder;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.service.RpcServiceTicket;
import com.alibaba.alimei.restfulapi.service.impl.BaseService;
import com.alibaba.alimei.restfulapi.spi.OpenApiMethods;
import com.alibaba.alimei.restfulapi.spi.http.ServiceClientProxy;
import com.alibaba.alimei.restfulapi.v2.request.V2SyncReqeustData;
import com.alibaba.alimei.restfulapi.v2.request.V2UpdateRequestData;
import com.alibaba.alimei.restfulapi.v2.response.DentryBooleanResult;
import com.alibaba.alimei.restfulapi.v2.response.DentryTransferResult;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResult;
import com.alibaba.alimei.restfulapi.v2.response.SpaceUpdateResult;
import com.alibaba.alimei.restfulapi.v2.response.SyncDentryResult;

/**
 * Posts each dentry request as JSON to its method, with the account's token, and reads the answer as the
 * method's result.
 */
public class RpcDentryServiceImpl extends BaseService implements com.alibaba.alimei.restfulapi.v2.service.RpcDentryService {

    public RpcDentryServiceImpl(AuthProvider authProvider, boolean asynchronousService, String accountName) {
        super(authProvider, asynchronousService, accountName);
    }

    @Override
    public RpcServiceTicket syncDentrys(V2SyncReqeustData request, RpcCallback callback) {
        return post(OpenApiMethods.METHOD_DENTRY_SYNC, request.toJson(), SyncDentryResult.class, callback);
    }

    @Override
    public RpcServiceTicket updateDentrys(V2UpdateRequestData request, RpcCallback callback) {
        return post(OpenApiMethods.METHOD_DENTRY_UPDATE, request.toJson(), DentryUpdateResult.class, callback);
    }

    @Override
    public RpcServiceTicket updateBooleanDentrys(V2UpdateRequestData request, RpcCallback callback) {
        return post(OpenApiMethods.METHOD_DENTRY_UPDATE_BOOLEAN, request.toJson(), DentryBooleanResult.class, callback);
    }

    @Override
    public RpcServiceTicket transferDentrys(V2UpdateRequestData request, RpcCallback callback) {
        return post(OpenApiMethods.METHOD_DENTRY_TRANSFER, request.toJson(), DentryTransferResult.class, callback);
    }

    @Override
    public RpcServiceTicket getSpaceUpdateInfo(V2SyncReqeustData request, RpcCallback callback) {
        return post(OpenApiMethods.METHOD_SPACE_UPDATE_INFO, request.toJson(), SpaceUpdateResult.class, callback);
    }

    private RpcServiceTicket post(OpenApiMethods method, String json, Class<?> resultType, RpcCallback callback) {
        ServiceClientProxy proxy = new ServiceClientProxy(getAccountName(), isAsynchronousService(), method, true);
        proxy.setHttpResponseParser(new GsonClassParser<>(resultType));
        return proxy.doPost(ServiceRequestsBuilder.buildGeneralDataServiceRequest(getAccountName(),
                getAccessTokenAndCheckValid(), json), callback);
    }
}
