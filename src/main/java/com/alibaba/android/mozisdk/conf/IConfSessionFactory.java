package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.request.NewBlankConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;

import owt.base.GrayConfigProvider;

import unnamed.CloseConfRequest;
import unnamed.IncomingConfInfo;
import unnamed.IncomingP2pRequest;

/** Makes the engine's conference sessions, one way for each way a session begins. */
public interface IConfSessionFactory {
    void newBlankConf(NewBlankConfRequest request, DDCallback<IConfSession> callback);

    void createConf(CreateConfRequest request, DDCallback<IConfSession> callback);

    void createConfByRtcMode(CreateConfRequest request, DDCallback<IConfSession> callback);

    void joinConf(JoinConfRequest request, DDCallback<IConfSession> callback);

    void incomingConf(IncomingConfInfo incoming, DDCallback<IConfSession> callback);

    void incomingP2p(IncomingP2pRequest request, DDCallback<IConfSession> callback);

    void closeConf(CloseConfRequest request, DDCallback callback);

    void setGrayConfigProvider(GrayConfigProvider provider);
}
