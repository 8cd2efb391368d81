/*
 * Subclass of the native API service that also stores the RawConfig handed to it through
 * RawConfigHolder. It only keeps and returns that value.
 */
package com.alibaba.android.rimet.extension.api;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public class NativeApiServiceImpl$$Impl extends NativeApiServiceImpl implements
        RawConfigHolder {

    private RawConfig rawConfig;

    @Override
    public void setRawConfig(RawConfig config) {
        rawConfig = config;
    }

    @Override
    public RawConfig getRawConfig() {
        return rawConfig;
    }

}
