/*
 * Empty plugin implementation: it stores and returns the RawConfig it is given, does nothing on
 * init, and reports isEmpty as true through EmptyImplMark.
 */
package com.alibaba.android.dingtalk.doc;

import android.app.Application;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.EmptyImplMark;

/**
 * WEDocInterface$$Impl
 */
public class WEDocInterface$$Impl extends WEDocInterface implements RawConfigHolder, EmptyImplMark {

    private RawConfig rawConfig;

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return this.rawConfig;
    }

    @Override
    public void init(Application app) {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
