/*
 * Asks for another account's VoIP status. The target account is placed in a one-field JSON body,
 * wrapped with this account's name and access token, and sent by GET through a proxy bound to
 * METHOD_VOIP_STATUS.
 */
package com.alibaba.alimei.restfulapi.service.impl;

import com.alibaba.alimei.restfulapi.auth.AuthProvider;
import com.alibaba.alimei.restfulapi.request.ServiceRequest;
import com.alibaba.alimei.restfulapi.request.ServiceRequestsBuilder;
import com.alibaba.alimei.restfulapi.response.data.VoipStatus;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.service.RpcServiceTicket;
import com.alibaba.alimei.restfulapi.service.RpcVoipService;
import com.alibaba.alimei.restfulapi.spi.OpenApiMethods;
import com.alibaba.alimei.restfulapi.spi.http.ServiceClientProxy;

public class VoipServiceImpl extends BaseService implements RpcVoipService {

	/**
	 * Body template used with String.format: a target of "user2" becomes
	 * {"targetAccount":"user2"}. A null target becomes the text null.
	 */
	private final static String JSON_FORMAT_TARGETACCOUNT = "{\"targetAccount\":\"%s\"}";

	VoipServiceImpl(AuthProvider authProvider,
			boolean asynchronousService, String accountName) {
		super(authProvider, asynchronousService, accountName);
	}

	@Override
	public RpcServiceTicket getTargetStatus(String targetAccount,
			RpcCallback<VoipStatus> callback) {
		// Here the proxy is built before the request, and no parser is set before doGet.
		// targetAccount is not checked for null or empty, so any value is formatted into the body.
		ServiceClientProxy proxy = new ServiceClientProxy(this.getAccountName(),
				this.isAsynchronousService(),
				OpenApiMethods.METHOD_VOIP_STATUS, true);
		String requestJson = String.format(JSON_FORMAT_TARGETACCOUNT,
				targetAccount);
		ServiceRequest request = ServiceRequestsBuilder
				.buildGeneralDataServiceRequest(this.getAccountName(),
						getAccessTokenAndCheckValid(), requestJson);
		return proxy.doGet(request, callback);
	}

}
