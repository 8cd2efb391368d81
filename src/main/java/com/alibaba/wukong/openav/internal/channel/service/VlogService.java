package com.alibaba.wukong.openav.internal.channel.service;

import com.alibaba.wukong.openav.internal.channel.model.PostDataModel;
import com.alibaba.wukong.openav.internal.channel.model.PostLogModel;
import com.selrovel.idl.AntRpcCache;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.common.NoRetry;
import com.selrovel.idl.service.SRemote;

/**
 * 日志上传服务
 */
public interface VlogService extends SRemote {

    /**
     * 上传数据
     */
    void postData(PostDataModel model, RequestHandler<String> handler);


    /**
     * 上传日志
     *
     * @param model   请求参数实体
     * @param handler 用户自定义的回调
     */
    @AntRpcCache
    @NoRetry
    void postLog(PostLogModel model, RequestHandler<String> handler);
}
