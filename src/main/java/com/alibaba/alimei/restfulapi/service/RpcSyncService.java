package com.alibaba.alimei.restfulapi.service;

import com.alibaba.alimei.restfulapi.parser.HttpResponseParser;
import com.alibaba.alimei.restfulapi.request.data.FolderCanModifyRequestData;
import com.alibaba.alimei.restfulapi.request.data.ItemsUpdateRequestData;
import com.alibaba.alimei.restfulapi.request.data.SyncItemBaseRequestData;
import com.alibaba.alimei.restfulapi.request.data.SyncItemsRequestData;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncFolderResult;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncTagResult;

/**
 * An account's sync with the mail server: its folders, tags and the items of its folders, and
 * their updates; each answer is read by the parser given.
 */
public interface RpcSyncService {

    RpcServiceTicket syncFolders(String sinceSyncKey, RpcCallback<SyncFolderResult> callback);

    RpcServiceTicket syncTags(String sinceSyncKey, RpcCallback<SyncTagResult> callback);

    RpcServiceTicket syncItems(SyncItemBaseRequestData requestFolder, HttpResponseParser<?> parser,
                               RpcCallback<?> callback, SyncItemBaseRequestData... otherFolders);

    RpcServiceTicket syncItems(SyncItemsRequestData requestData, HttpResponseParser<?> parser, RpcCallback<?> callback);

    RpcServiceTicket syncUpdateItems(ItemsUpdateRequestData requestData, HttpResponseParser<?> parser, RpcCallback<?> callback);

    RpcServiceTicket folderCanModify(FolderCanModifyRequestData requestData, HttpResponseParser<?> parser, RpcCallback<?> callback);
}
