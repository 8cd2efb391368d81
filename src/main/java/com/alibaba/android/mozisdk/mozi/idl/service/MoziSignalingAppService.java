package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziSendSignalingModel;
import com.selrovel.idl.client.RequestHandler;

/** The meeting server's signalling service of point-to-point calls: a signal is handed to its callee. */
public interface MoziSignalingAppService {
    void sendSignaling(MoziSendSignalingModel model, RequestHandler<Void> handler);
}
