package com.alibaba.android.teleconf.impls;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

/**
 * Holds the raw config the framework sets; getRawConfig returns null until setRawConfig runs.
 */
public class TelConfInterfaceImpl$$Impl extends TelConfInterfaceImpl implements RawConfigHolder {
    private RawConfig rawConfig;

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return rawConfig;
    }
}
