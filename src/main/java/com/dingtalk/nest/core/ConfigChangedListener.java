package com.dingtalk.nest.core;

/**
 * 配置在云端有变更时触发此回调， 如果首次订阅， 根据参数， 也可能触发回调
 */
public interface ConfigChangedListener {
    /**
     *
     * @param namespace 模块名称
     * @param key 配置项Key
     * @param value 配置项value
     * @param version 数据版本
     */
    public abstract void onDataChanged(String namespace, String key, String value, long version);
}
