/*
 * Network contract: sendRequest reports one request through a NestRequestListener, and subscribe
 * delivers pushes for a URL to a NestPushListener.
 */
package com.dingtalk.nest.core_plugin;

/**
 * 网络数据通信
 */
public interface NestNetService {
    void sendRequest(NestRequest request, NestRequestContext requestContext, NestRequestListener listener);

    void subscribe(String url, NestPushListener listener);
}
