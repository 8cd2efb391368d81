package com.alibaba.android.mozisdk.conf.service.confrpc;

import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** The one server call that creates a conference room. */
public interface ICreateConfRpcService {
    void createConf(CreateConfRequest request, DDCallback<CreateConfResultObject> callback);
}
