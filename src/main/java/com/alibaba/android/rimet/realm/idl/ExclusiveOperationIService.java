package com.alibaba.android.rimet.realm.idl;

import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationModel;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationQueryModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/**
 * The realm's operation service: the org's operation (splash) info newer than the version sent.
 */
@AppName("DD")
public interface ExclusiveOperationIService extends SClient {

    void getOperationInfo(ExclusiveOperationQueryModel query, RequestHandler<ExclusiveOperationModel> handler);
}
