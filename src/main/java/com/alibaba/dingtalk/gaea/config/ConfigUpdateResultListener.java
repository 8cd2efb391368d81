package com.alibaba.dingtalk.gaea.config;

/**
 * Result of a config update sent to the config service.
 */
public interface ConfigUpdateResultListener {
    void onSuccess();

    void onFail(String errorCode, String message);
}
