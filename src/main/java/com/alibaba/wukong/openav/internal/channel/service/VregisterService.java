/*
 * Remote service that sends a signal message given as a plain String; the handler is typed Void,
 * so it carries no result value.
 */
package com.alibaba.wukong.openav.internal.channel.service;

import com.selrovel.idl.AntRpcCache;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.common.NoRetry;
import com.selrovel.idl.service.SRemote;

public interface VregisterService extends SRemote {

    /**
     * 发送指令消息
     */
    @AntRpcCache
    @NoRetry
    void sendSignalMsg(String model, RequestHandler<Void> handler);
}
