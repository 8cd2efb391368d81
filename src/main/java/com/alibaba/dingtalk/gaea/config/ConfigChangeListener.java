package com.alibaba.dingtalk.gaea.config;

/**
 * Told when a config value changes.
 */
public interface ConfigChangeListener {
    void onChanged(String namespace, String key, String value);
}
