/*
 * LogService flagged with EmptyImplMark that keeps only the RawConfig handed to setRawConfig.
 * Every log level, with or without a Throwable, discards its input, init does nothing and isEmpty
 * reports true.
 */
package com.alibaba.android.dingtalk.extension.service;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.EmptyImplMark;

public class LogService$$Impl extends LogService implements RawConfigHolder, EmptyImplMark {
    private RawConfig rawConfig;

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return this.rawConfig;
    }

    /**
     * Discards tag and content; the same empty body is repeated for every level below.
     */
    @Override
    public void debug(String tag, String content) {

    }

    @Override
    public void info(String tag, String content) {

    }

    @Override
    public void warning(String tag, String content) {

    }

    @Override
    public void warning(String tag, String content, Throwable tr) {

    }

    @Override
    public void error(String tag, String content) {

    }

    @Override
    public void error(String tag, String content, Throwable tr) {

    }

    /**
     * True for this instance, in line with its EmptyImplMark.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void init() {
    }
}
