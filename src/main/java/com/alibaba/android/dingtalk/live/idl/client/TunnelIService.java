package com.alibaba.android.dingtalk.live.idl.client;


import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The server's tunnel to its mtop gateway: a request as JSON text, the answer as text. */
@AppName("DD")
public interface TunnelIService extends SClient {
    void mtop(String request, RequestHandler<String> handler);
}
