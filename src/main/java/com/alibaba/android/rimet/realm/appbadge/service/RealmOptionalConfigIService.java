/*
 * Declares the remote client call that sends a badge query request and delivers the resulting
 * badge model to the given handler.
 */
package com.alibaba.android.rimet.realm.appbadge.service;

import com.alibaba.android.rimet.realm.appbadge.models.ExclusiveAppBadgeModel;
import com.alibaba.android.rimet.realm.appbadge.models.ExclusiveAppBadgeQueryRequest;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

@AppName("DD")
public interface RealmOptionalConfigIService extends SClient {

    void getAppBadge(ExclusiveAppBadgeQueryRequest request, RequestHandler<ExclusiveAppBadgeModel> handler);

}
