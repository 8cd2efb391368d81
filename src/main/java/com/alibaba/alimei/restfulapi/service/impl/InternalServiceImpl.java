/*
 * Sends app-level requests (feedback and app version checks) by building a string map, serializing
 * it to JSON with the shared Gson instance, and posting it through a ServiceClientProxy bound to
 * the relevant open-API method. The service is constructed with a null account name. The account
 * that each call concerns therefore comes from the method's accountName parameter, while the proxy
 * and request builder receive getAccountName() from BaseService.
 */
package com.alibaba.alimei.restfulapi.service.impl;

import com.alibaba.alimei.restfulapi.AlimeiResfulApi;
import com.alibaba.alimei.restfulapi.ApiConfiguration;
import com.alibaba.alimei.restfulapi.auth.AuthProvider;
import com.alibaba.alimei.restfulapi.request.ServiceRequest;
import com.alibaba.alimei.restfulapi.request.ServiceRequestsBuilder;
import com.alibaba.alimei.restfulapi.response.data.CheckAppVersionResult;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.service.RpcInternalService;
import com.alibaba.alimei.restfulapi.service.RpcServiceTicket;
import com.alibaba.alimei.restfulapi.spi.OpenApiMethods;
import com.alibaba.alimei.restfulapi.spi.http.ServiceClientProxy;
import com.alibaba.alimei.restfulapi.support.GsonTools;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class InternalServiceImpl extends BaseService implements RpcInternalService {

    /**
     * Passes null to BaseService as the account name; each method takes the account as a parameter
     * instead.
     */
    InternalServiceImpl(AuthProvider authProvider, boolean asyncService) {
        super(authProvider, asyncService, null);
    }

    /**
     * Public override that only delegates to BaseService.
     */
    @Override
    public String getAccountName() {
        return super.getAccountName();
    }

    @SneakyThrows
    @Override
    public RpcServiceTicket sendFeedback(String accountName,String text, RpcCallback<RpcCallback.Void> voidRpcCallback) {

        ApiConfiguration apiConfiguration = AlimeiResfulApi.getConfiguration();

        Map<String, String> requestParamMap = new HashMap<>();
        // The app name is looked up for the given account; an OS release of 13, for example,
        // yields the os value "Android_13".
        requestParamMap.put("appname",apiConfiguration.getAppName(accountName));
        requestParamMap.put("appVersion", apiConfiguration.getAppVersion());
        requestParamMap.put("os", "Android_" + Build.VERSION.getRELEASE());
        requestParamMap.put("deviceModel", Build.getMODEL());
        requestParamMap.put("content", text);

        String requestParams = GsonTools.getGsonInstance().toJson(requestParamMap);

        // The proxy and request builder use getAccountName(), while the access token is fetched
        // and checked for the accountName argument.
        ServiceClientProxy serviceClient = new ServiceClientProxy(getAccountName(),isAsynchronousService(), OpenApiMethods.METHOD_FEEDBACK, true);

        ServiceRequest serviceRequest = ServiceRequestsBuilder.buildGeneralDataServiceRequest(getAccountName(), getAccessTokenAndCheckValid(accountName), requestParams);

        return serviceClient.doPost(serviceRequest,voidRpcCallback);
    }

    @Override
    public RpcServiceTicket checkAppVersion(String accountName,RpcCallback<CheckAppVersionResult> rpcCallback) {

        ApiConfiguration apiConfiguration = AlimeiResfulApi.getConfiguration();

        Map<String,String> requestParamMap = new HashMap<>();
        // The account name is used both to look up the app name and as the masterAccount value.
        requestParamMap.put("appversion",apiConfiguration.getAppVersion());
        requestParamMap.put("appname",apiConfiguration.getAppName(accountName));
        requestParamMap.put("masterAccount",accountName);

        String requestParams = GsonTools.getGsonInstance().toJson(requestParamMap);

        // The last proxy argument is false here, unlike in sendFeedback. The literal "alimail"
        // goes in the token position of the request builder, so this call fetches and checks no
        // access token.
        ServiceClientProxy serviceClient = new ServiceClientProxy(getAccountName(),isAsynchronousService(), OpenApiMethods.METHOD_SYSTEM_APPVER, false);

        ServiceRequest serviceRequest = ServiceRequestsBuilder.buildGeneralDataServiceRequest(getAccountName(),"alimail", requestParams);

        return serviceClient.doPost(serviceRequest,rpcCallback);
    }
}
