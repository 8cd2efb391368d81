package com.alibaba.dingtalk.dingtalkframework.api.plugin;

// 插件的缓存方式
public enum PluginCacheType {
    /**
     * 缓存插件对象
     */
    CACHE,
    /**
     * 不缓存插件对象
     */
    NO_CACHE
}
