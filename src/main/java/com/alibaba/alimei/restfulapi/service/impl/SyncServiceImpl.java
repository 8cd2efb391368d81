/*
 * Sends folder and item synchronization requests for one account. syncFolders builds its request
 * from a sync key alone. The other methods turn a request-data object into JSON and throw
 * IllegalArgumentException for empty content. Each request is wrapped with the account name and
 * the token from getAccessTokenAndCheckValid and sent through a ServiceClientProxy bound to one
 * OpenApiMethods entry. The parser set on the proxy decides what the callback receives: syncTags
 * fixes its own, while the generic methods take one from the caller. The varargs syncItems only
 * gathers folders and hands them to the SyncItemsRequestData overload, so both share one
 * validation path.
 */
package com.alibaba.alimei.restfulapi.service.impl;

import com.alibaba.alimei.restfulapi.auth.AuthProvider;
import com.alibaba.alimei.restfulapi.parser.HttpResponseParser;
import com.alibaba.alimei.restfulapi.parser.itemssync.SyncTagsParser;
import com.alibaba.alimei.restfulapi.request.ServiceRequest;
import com.alibaba.alimei.restfulapi.request.ServiceRequestsBuilder;
import com.alibaba.alimei.restfulapi.request.data.FolderCanModifyRequestData;
import com.alibaba.alimei.restfulapi.request.data.ItemsUpdateRequestData;
import com.alibaba.alimei.restfulapi.request.data.SyncItemBaseRequestData;
import com.alibaba.alimei.restfulapi.request.data.SyncItemsRequestData;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncFolderResult;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncTagResult;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.service.RpcServiceTicket;
import com.alibaba.alimei.restfulapi.service.RpcSyncService;
import com.alibaba.alimei.restfulapi.spi.OpenApiMethods;
import com.alibaba.alimei.restfulapi.spi.http.ServiceClientProxy;

import java.util.ArrayList;

public class SyncServiceImpl extends BaseService implements RpcSyncService {

	/**
	 * Package-private, so code outside this package cannot call it directly; ServiceFactoryImpl
	 * reaches it by reflection.
	 */
	SyncServiceImpl(AuthProvider authProvider, boolean asynchronousService,
			String accountName) {
		super(authProvider, asynchronousService, accountName);
	}

	@Override
	public RpcServiceTicket syncFolders(
			String sinceSyncKey,
			RpcCallback<SyncFolderResult> callback) {
		// The folder request carries only the sync key, not a JSON body, and no parser is set on
		// the proxy here, unlike the other methods.
		ServiceRequest request = ServiceRequestsBuilder
				.buildSyncFolderRequest(this.getAccountName(),
						getAccessTokenAndCheckValid(), sinceSyncKey);
		 ServiceClientProxy proxy = new
		 ServiceClientProxy(this.getAccountName(), isAsynchronousService(),
		 OpenApiMethods.METHOD_SYNC_FOLDERS, true);
		 return proxy.doGet(request, callback);
	}

	@Override
	public RpcServiceTicket syncTags(String sinceSyncKey,
			final RpcCallback<SyncTagResult> callback) {
		// syncTags always sends exactly one folder entry, built from the caller's sync key, with
		// folderType and window size both fixed at 20.
		SyncItemsRequestData requestData = new SyncItemsRequestData(
				new ArrayList<SyncItemBaseRequestData>());
		SyncItemBaseRequestData sr = new SyncItemBaseRequestData(sinceSyncKey);
		sr.folderType = 20;
		sr.setWindowSize(20);
		requestData.addFolder(sr);
		// 请求体不能为空
		if (requestData.isEmptyRequestData()) {
			throw new IllegalArgumentException("SyncItemsRequestData folders中未设定任何要进行同步的内容");
		}
		String jsonData = requestData.toJson();
		if (jsonData.length() <= 0) {
			throw new IllegalArgumentException(
					"syncItems 时SyncItemsRequestData转换为json数据后不能为空");
		}

		ServiceRequest request = ServiceRequestsBuilder
				.buildGeneralDataServiceRequest(this.getAccountName(),
						getAccessTokenAndCheckValid(), jsonData);
				 ServiceClientProxy proxy = new ServiceClientProxy(this.getAccountName(), this.isAsynchronousService(),
				 OpenApiMethods.METHOD_SYNC_ITEMS, true);
				 // SyncTagsParser turns the response into the SyncTagResult that the callback is
				 // typed for.
				 proxy.setHttpResponseParser(SyncTagsParser.parser);
				 return proxy.doGet(request, callback);
	}

	@Override
	public RpcServiceTicket syncItems(SyncItemBaseRequestData requestFolder,
			HttpResponseParser<?> parser, RpcCallback<?> callback,
			SyncItemBaseRequestData... otherFolders) {
		SyncItemsRequestData requestData = new SyncItemsRequestData(
				new ArrayList<SyncItemBaseRequestData>());
		requestData.addFolder(requestFolder);
		// A null or empty varargs array adds nothing, which leaves requestFolder as the only
		// folder; requestFolder itself is added without a null check.
		if (otherFolders != null && otherFolders.length > 0) {
			for (SyncItemBaseRequestData fd : otherFolders) {
				requestData.addFolder(fd);
			}
		}

		// For example, syncItems(a, p, cb, b, c) calls addFolder for a, b and c in that order, and
		// the result is then checked once in the overload below.
		return syncItems(requestData, parser, callback);
	}

	@Override
	public RpcServiceTicket syncItems(SyncItemsRequestData requestData,
			HttpResponseParser<?> parser, RpcCallback<?> callback) {

		// 请求体不能为空
		if (requestData.isEmptyRequestData()) {
			throw new IllegalArgumentException("SyncItemsRequestData folders中未设定任何要进行同步的内容");
		}

		// The emptiness check runs before toJson, so a request with no folders is never
		// serialized. Both checks throw before any proxy is made, so the callback is never reached
		// for these errors.
		String jsonData = requestData.toJson();
		if (jsonData.length() <= 0) {
			throw new IllegalArgumentException(
					"syncItems 时SyncItemsRequestData转换为json数据后不能为空");
		}

		ServiceRequest request = ServiceRequestsBuilder
				.buildGeneralDataServiceRequest(this.getAccountName(),
						getAccessTokenAndCheckValid(), jsonData);
				 ServiceClientProxy proxy = new ServiceClientProxy(this.getAccountName(), this.isAsynchronousService(),
				 OpenApiMethods.METHOD_SYNC_ITEMS, true);
				 // The caller's parser is passed through as given, and its result type must match
				 // the callback's. Both are wildcards, so the compiler cannot tie them together.
				 proxy.setHttpResponseParser(parser);
				 return proxy.doGet(request, callback);
	}

	@Override
	public RpcServiceTicket syncUpdateItems(
			ItemsUpdateRequestData requestData, HttpResponseParser<?> parser,
			RpcCallback<?> callback) {
		// 请求体不能为空
		if (requestData.isEmptyRequestData()) {
			throw new IllegalArgumentException("ItemsUpdateRequestData中未设定任何要进行同步的内容");
		}

		String jsonData = requestData.toJson();
		if (jsonData.length() <= 0) {
			throw new IllegalArgumentException(
					"syncUpdateItems 时ItemsUpdateRequestData转换为json数据后不能为空");
		}

		ServiceRequest request = ServiceRequestsBuilder
				.buildGeneralDataServiceRequest(this.getAccountName(),
						getAccessTokenAndCheckValid(), jsonData);
				 // Item updates use METHOD_UPDATE_ITEMS and doPost, the only method in this class
				 // that sends a POST.
				 ServiceClientProxy proxy = new ServiceClientProxy(this.getAccountName(), this.isAsynchronousService(),
				 OpenApiMethods.METHOD_UPDATE_ITEMS, true);
				 proxy.setHttpResponseParser(parser);
				 return proxy.doPost(request, callback);
	}

	@Override
	public RpcServiceTicket folderCanModify(
			FolderCanModifyRequestData requestData,
			HttpResponseParser<?> parser, RpcCallback<?> callback) {
		// 请求体不能为空
		if (requestData.isEmpty()) {
			throw new IllegalArgumentException("FolderCanModifyRequestData中没设定任何要进行同步的内容");
		}

		// The same rule holds here through isEmpty: empty content or an empty JSON string throws
		// before any request is built.
		String jsonData = requestData.toJson();
		if (jsonData.length() <= 0) {
			throw new IllegalArgumentException(
					"folderCanModify时FolderCanModifyRequestData转换为json数据后不能为空");
		}

		ServiceRequest request = ServiceRequestsBuilder
				.buildGeneralDataServiceRequest(this.getAccountName(),
						getAccessTokenAndCheckValid(), jsonData);
				 ServiceClientProxy proxy = new ServiceClientProxy(this.getAccountName(), this.isAsynchronousService(),
				 OpenApiMethods.METHOD_FOLDER_CAN_MODIFY, true);
				 // As in syncItems, the caller's parser decides what type of result reaches the
				 // callback.
				 proxy.setHttpResponseParser(parser);
				 return proxy.doGet(request, callback);
	}
}
