/*
 * Declares three asynchronous conference requests: creating a conference, joining one and fetching
 * a conference token. Each takes an input model and delivers the matching result model through a
 * RequestHandler. All three return void, so results arrive only through the handler.
 */
package com.alibaba.android.mozisdk.mozi.client.alirtc;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetConfTokenModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetConfTokenResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfResultModel;
import com.selrovel.idl.client.RequestHandler;

public interface IAppService {

    void createConf(MoziConferenceCreateModel controlerInput, RequestHandler<MoziConferenceCreateResultModel> callback);
    void joinConf(MoziJoinConfModel controlerInput, RequestHandler<MoziJoinConfResultModel> callback);
    void getConfToken(MoziGetConfTokenModel controlerInput, RequestHandler<MoziGetConfTokenResultModel> callback);
}
