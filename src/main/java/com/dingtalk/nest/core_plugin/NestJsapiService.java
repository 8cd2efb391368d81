package com.dingtalk.nest.core_plugin;

/**
 * 接口调用
 */
public interface NestJsapiService {
    /**
     * 调用接口时被调起
     */
    void invokeApi(NestJsapiRequest request, NestJsapiCallback callback);
}
