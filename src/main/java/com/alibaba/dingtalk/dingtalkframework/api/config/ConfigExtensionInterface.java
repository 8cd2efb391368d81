package com.alibaba.dingtalk.dingtalkframework.api.config;

/**
 * RawConfigMerger queries extensions in list order, before it falls back to the base config.
 */
public interface ConfigExtensionInterface {
    /**
     * 初始化extension的时候调用
     */
    void init(ConfigManager configManager);

    /**
     * 获取RawConfig对象
     * @param configId              自定义配置项的名字
     * @return                      没有配置或者仅仅声直接返回null
     */
    RawConfig getRawConfigByConfigId(String configId);
}
