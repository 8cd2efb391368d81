package com.alibaba.alimei.cmail.impl;

/**
 * Holds the raw config for MailInterfaceImpl. The value is stored and returned as given, with no
 * check, and stays null until setRawConfig is called.
 */
public class MailInterfaceImpl$$Impl extends MailInterfaceImpl implements com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder {


    /**
      * Raw config
      */
    private com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig rawConfig;

    /**
      * Set raw config
      *
      * @param rawConfig raw config
      */
    @Override
    public void setRawConfig(com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    /**
      * Get raw config
      *
      * @return raw config
      */
    @Override
    public com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig getRawConfig() {
        return this.rawConfig;
    }
}
