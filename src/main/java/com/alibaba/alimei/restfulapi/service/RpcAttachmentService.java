package com.alibaba.alimei.restfulapi.service;

import com.alibaba.alimei.restfulapi.response.data.AttachmentUploadIdResult;

/**
 * An account's uploads of files to its space: the id an upload of the size given goes under.
 */
public interface RpcAttachmentService {

    RpcServiceTicket createUploadId(long size, RpcCallback<AttachmentUploadIdResult> callback);
}
