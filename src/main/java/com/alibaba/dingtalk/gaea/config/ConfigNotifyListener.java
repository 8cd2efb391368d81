package com.alibaba.dingtalk.gaea.config;

/**
 * Told the value of a subscribed config key.
 */
public interface ConfigNotifyListener {
    void onNotify(String module, String key, String value);
}
