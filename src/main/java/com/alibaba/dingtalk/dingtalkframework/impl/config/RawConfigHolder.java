/*
 * Getter and setter pair for an object that carries a RawConfig.
 */
package com.alibaba.dingtalk.dingtalkframework.impl.config;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

public interface RawConfigHolder {
    RawConfig getRawConfig();

    void setRawConfig(RawConfig rawConfig);
}
