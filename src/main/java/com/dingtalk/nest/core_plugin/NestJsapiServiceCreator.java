/*
 * Factory returning a NestJsapiService for a page given as a long value.
 */
package com.dingtalk.nest.core_plugin;

/**
 * 创建接口调用服务
 */
public interface NestJsapiServiceCreator {
    NestJsapiService build(long page);
}
