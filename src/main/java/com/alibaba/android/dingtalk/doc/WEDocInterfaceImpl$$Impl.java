package com.alibaba.android.dingtalk.doc;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

/**
 * Adds a RawConfig slot to WEDocInterfaceImpl, as the plug-in build makes each module's impl; the
 * module interface's look-up finds the doc module through it.
 */
public class WEDocInterfaceImpl$$Impl extends WEDocInterfaceImpl implements RawConfigHolder {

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
