package com.alibaba.alimei.restfulapi.v2.service;

import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.service.RpcServiceTicket;
import com.alibaba.alimei.restfulapi.v2.request.V2SyncReqeustData;
import com.alibaba.alimei.restfulapi.v2.request.V2UpdateRequestData;

/**
 * An account's space dentries on the server: list a folder's page, change dentries (create, save, move,
 * rename, restore), delete or copy them, transfer them to another folder, and the space's state.
 */
public interface RpcDentryService {

    /** Answers a SyncDentryResult. */
    RpcServiceTicket syncDentrys(V2SyncReqeustData request, RpcCallback callback);

    /** Answers a DentryUpdateResult. */
    RpcServiceTicket updateDentrys(V2UpdateRequestData request, RpcCallback callback);

    /** Answers a DentryBooleanResult. */
    RpcServiceTicket updateBooleanDentrys(V2UpdateRequestData request, RpcCallback callback);

    /** Answers a DentryTransferResult. */
    RpcServiceTicket transferDentrys(V2UpdateRequestData request, RpcCallback callback);

    /** Answers a SpaceUpdateResult. */
    RpcServiceTicket getSpaceUpdateInfo(V2SyncReqeustData request, RpcCallback callback);
}
