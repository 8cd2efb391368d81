package com.alibaba.android.mozisdk.conf.service.confrpc;

import com.alibaba.android.mozisdk.conf.service.confrpc.model.CommonResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.PushLiveStreamModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.SetLayoutModel;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.RequestCallback;

/** Requests of the conference server. */
public interface IConfRpcService {
    void destroy();

    void getAccessInfo(String str, DDCallback<AccessInfo> dDCallback);

    void pushLiveStream(PushLiveStreamModel pushLiveStreamModel, RequestCallback<CommonResultModel> requestCallback);

    void requestScreenSharing(String str, RequestCallback<Boolean> requestCallback);

    void setLayout(SetLayoutModel setLayoutModel, RequestCallback<CommonResultModel> requestCallback);
}
