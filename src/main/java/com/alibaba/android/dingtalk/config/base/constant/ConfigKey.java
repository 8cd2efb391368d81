package com.alibaba.android.dingtalk.config.base.constant;

/**
 * Keys of the app's switch configuration.
 */
public enum ConfigKey {
    ENABLE_BASE_OVERRIDE_CONFIGURATION,
    ENABLE_CUSTOM_HOME_HEADER,
    ENABLE_CUSTOM_HOME_HEADER_V2,
}
