/*
 * Remote service for route lookup, user configuration and audio delay queries; each call takes a
 * request model and hands the String reply to a RequestHandler.
 */
package com.alibaba.wukong.openav.internal.channel.service;

import com.alibaba.wukong.openav.internal.channel.model.AudioBulkDelayModel;
import com.alibaba.wukong.openav.internal.channel.model.RouteModel;
import com.alibaba.wukong.openav.internal.channel.model.UserConfModel;
import com.selrovel.idl.AntRpcCache;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.common.NoRetry;
import com.selrovel.idl.service.SRemote;

/**
 * Every method returns void and delivers its result through the handler, and each one carries both
 * NoRetry and AntRpcCache.
 */
public interface VadminIService extends SRemote {

    /**
     * 获取路由服务
     */
    @AntRpcCache
    @NoRetry
    void getRoute(RouteModel model, RequestHandler<String> handler);

    /**
     * 获取用户配置协议
     */
    @AntRpcCache
    @NoRetry
    void getUserConfig(UserConfModel model, RequestHandler<String> handler);

    /**
     * 获取时延相关协议
     */
    @AntRpcCache
    @NoRetry
    void getAudioBulkDeley(AudioBulkDelayModel model, RequestHandler<String> handler);
}
