package com.alibaba.android.webconf;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IApiEventListener;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** The service a web conference page reaches its session through. */
public interface IWebConfService {
    void init();

    /** Creates the conference the request asks for; the callback gets its session. */
    void createWebConf(CreateConfRequest request, DDCallback<IConfSession> callback);

    /** Joins the conference the request names; the callback gets its session. */
    void joinWebConf(JoinConfRequest request, IApiEventListener<IConfSession> callback);
}
