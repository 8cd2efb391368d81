/*
 * Extends ExclusiveImpl with RawConfigHolder storage: setRawConfig keeps the given RawConfig in a
 * field, and getRawConfig returns it, or null until it is set.
 */
package com.alibaba.android.rimet.exclusive;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public class ExclusiveImpl$$Impl extends ExclusiveImpl implements RawConfigHolder {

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
