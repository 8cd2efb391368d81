package com.alibaba.android.rimet.realm.idl;

import com.alibaba.android.rimet.realm.model.EntRealmManageEntranceModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/**
 * The realm's management service: the org's manager entrance (the link of its exclusive management
 * page, unless disabled).
 */
@AppName("DD")
public interface EntRealmManageIService extends SClient {

    void getManagerEntrance(Long orgId, RequestHandler<EntRealmManageEntranceModel> handler);
}
