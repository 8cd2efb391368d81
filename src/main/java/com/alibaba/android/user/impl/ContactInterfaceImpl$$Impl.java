/*
 * Extends ContactInterfaceImpl with a RawConfig slot for RawConfigHolder: setRawConfig replaces
 * the stored reference and getRawConfig returns it, which is null until the first set.
 */
package com.alibaba.android.user.impl;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public class ContactInterfaceImpl$$Impl extends ContactInterfaceImpl implements RawConfigHolder {

    private RawConfig rawConfig;

    @Override
    public void setRawConfig(RawConfig config){
        rawConfig = config;
    }

    @Override
    public RawConfig getRawConfig(){
        return rawConfig;
    }

}
