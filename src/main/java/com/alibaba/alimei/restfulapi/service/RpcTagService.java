package com.alibaba.alimei.restfulapi.service;

import com.alibaba.alimei.restfulapi.response.data.AddTagResult;

/**
 * An account's mail tags on the server: add, rename or recolour, remove.
 */
public interface RpcTagService {

    RpcServiceTicket addTag(String tagName, String color, RpcCallback<AddTagResult> callback);

    RpcServiceTicket updateTag(String tagId, String tagName, String color, RpcCallback<Boolean> callback);

    RpcServiceTicket removeTag(String tagId, RpcCallback<Boolean> callback);
}
