/*
 * Adds RawConfig storage to NameInterfaceImpl via RawConfigHolder; one field backs both accessors
 * and stays null until setRawConfig is called.
 */
package com.alibaba.android.user.impl;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public class NameInterfaceImpl$$Impl extends NameInterfaceImpl implements RawConfigHolder {
    private RawConfig rawConfig;

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return this.rawConfig;
    }
}
