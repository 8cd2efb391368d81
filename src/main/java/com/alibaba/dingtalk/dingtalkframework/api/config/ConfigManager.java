package com.alibaba.dingtalk.dingtalkframework.api.config;

/**
 * Passed to each extension's init, so extensions can read base configs and report changes.
 */
public interface ConfigManager {
    /**
     * 获取base的配置项
     * @param configId              配置项id
     * @return                      没有配置的话返回null
     */
    RawConfig getBaseRawConfigByConfigId(String configId);

    /**
     * 通知配置项发生改变
     */
    void notifyConfigChanged();
}
