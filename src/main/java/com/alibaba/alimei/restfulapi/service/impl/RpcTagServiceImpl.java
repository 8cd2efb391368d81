/*
 * Builds tag add, update and remove requests for the current account and sends each one as a POST
 * through a ServiceClientProxy. Each method checks its required arguments and fills a
 * TagRequestData with beebox set to false. It then turns that data into JSON and wraps the JSON
 * with the account name and the token from getAccessTokenAndCheckValid. The request goes to a
 * proxy bound to one OpenApiMethods entry and one response parser, and doPost returns the ticket
 * while the parsed result goes to the callback.
 */
package com.alibaba.alimei.restfulapi.service.impl;

import android.text.TextUtils;

import com.alibaba.alimei.restfulapi.auth.AuthProvider;
import com.alibaba.alimei.restfulapi.parser.AddTagParser;
import com.alibaba.alimei.restfulapi.parser.UpdateOrRemoveTagParser;
import com.alibaba.alimei.restfulapi.request.ServiceRequest;
import com.alibaba.alimei.restfulapi.request.ServiceRequestsBuilder;
import com.alibaba.alimei.restfulapi.request.data.TagRequestData;
import com.alibaba.alimei.restfulapi.response.data.AddTagResult;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.service.RpcServiceTicket;
import com.alibaba.alimei.restfulapi.service.RpcTagService;
import com.alibaba.alimei.restfulapi.spi.OpenApiMethods;
import com.alibaba.alimei.restfulapi.spi.http.ServiceClientProxy;

public class RpcTagServiceImpl extends BaseService implements RpcTagService {

	public RpcTagServiceImpl(AuthProvider authProvider,
			boolean asynchronousService, String accountName) {
		super(authProvider, asynchronousService, accountName);
	}

	@Override
	public RpcServiceTicket addTag(String tagName, String color,
			RpcCallback<AddTagResult> callback) {
		// tagName is checked before any request object is built, so a null or empty name fails at
		// once with IllegalArgumentException; color is not checked and is passed on as given.
		if (TextUtils.isEmpty(tagName)) {
			throw new IllegalArgumentException("addTag 时传入的tagName不能为空");
		}

		TagRequestData tag = new TagRequestData();
		tag.setName(tagName);
		tag.setColor(color);
		tag.setBeebox(false);
		String jsonData = tag.toJson();
		// An empty JSON string is rejected here rather than sent as an empty body, and the throw
		// happens before any proxy exists.
		if (jsonData.length() <= 0) {
			throw new IllegalArgumentException("addTag 时tag转换为json数据后不能为空");
		}

		ServiceRequest request = ServiceRequestsBuilder
				.buildGeneralDataServiceRequest(this.getAccountName(),
						getAccessTokenAndCheckValid(), jsonData);
				 ServiceClientProxy proxy = new ServiceClientProxy(this.getAccountName(), this.isAsynchronousService(),
				 OpenApiMethods.METHOD_ADD_TAG, true);
				 // AddTagParser turns the response into the AddTagResult that the callback is
				 // typed for; the parser is set before doPost is called.
				 proxy.setHttpResponseParser(AddTagParser.parser);
				 return proxy.doPost(request, callback);
	}

	@Override
	public RpcServiceTicket updateTag(String tagId, String tagName,
			String color, RpcCallback<Boolean> callback) {

		// An update needs both a name and an id; name is checked first, so if both are empty the
		// name message is the one thrown.
		if (TextUtils.isEmpty(tagName)) {
			throw new IllegalArgumentException("update tag error for tagName is null");
		}

		if (TextUtils.isEmpty(tagId)) {
			throw new IllegalArgumentException("update tag error for tagId is null");
		}

		TagRequestData tag = new TagRequestData();
		// The id picks the tag, and name and color are sent together as its new values.
		tag.setId(tagId);
		tag.setName(tagName);
		tag.setColor(color);
		tag.setBeebox(false);
		
		String jsonData = tag.toJson();
		if (jsonData.length() <= 0) {
			throw new IllegalArgumentException("updateTag error for jsonData length is less equal 0");
		}

		ServiceRequest request = ServiceRequestsBuilder
				.buildGeneralDataServiceRequest(this.getAccountName(),
						getAccessTokenAndCheckValid(), jsonData);
				 ServiceClientProxy proxy = new ServiceClientProxy(this.getAccountName(), this.isAsynchronousService(),
				 OpenApiMethods.METHOD_UPDATE_TAG, true);
				 // Update and remove share UpdateOrRemoveTagParser, which yields the Boolean their
				 // callbacks expect.
				 proxy.setHttpResponseParser(UpdateOrRemoveTagParser.parser);
				 return proxy.doPost(request, callback);
	}

	@Override
	public RpcServiceTicket removeTag(
			String tagId, RpcCallback<Boolean> callback) {
		
		if (TextUtils.isEmpty(tagId)) {
			throw new IllegalArgumentException("update tag error for tagId is null");
		}

		TagRequestData tag = new TagRequestData();
		// Removal sets only the id and the beebox flag; name and color stay unset on the request
		// data.
		tag.setId(tagId);
		tag.setBeebox(false);
		
		String jsonData = tag.toJson();
		if (jsonData.length() <= 0) {
			throw new IllegalArgumentException("updateTag error for jsonData length is less equal 0");
		}

		ServiceRequest request = ServiceRequestsBuilder
				.buildGeneralDataServiceRequest(this.getAccountName(),
						getAccessTokenAndCheckValid(), jsonData);
				 ServiceClientProxy proxy = new ServiceClientProxy(this.getAccountName(), this.isAsynchronousService(),
				 OpenApiMethods.METHOD_REMOVE_TAG, true);
				 proxy.setHttpResponseParser(UpdateOrRemoveTagParser.parser);
				 return proxy.doPost(request, callback);
	}

}
