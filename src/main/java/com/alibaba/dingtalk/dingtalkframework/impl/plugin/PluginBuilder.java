package com.alibaba.dingtalk.dingtalkframework.impl.plugin;

/**
 * Builds a new instance of one plugin, as the generated registries name it.
 */
public interface PluginBuilder {
    Object build();
}
