/*
 * ToastService flagged with EmptyImplMark that keeps only the RawConfig given to setRawConfig.
 * Plain, success and failure toasts, with or without a duration, show nothing, and isEmpty reports
 * true.
 */
package com.alibaba.android.dingtalk.extension.service;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.EmptyImplMark;

public class ToastService$$Impl extends ToastService implements RawConfigHolder, EmptyImplMark {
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
     * The message is discarded and nothing is displayed; the other five toast methods below do the
     * same.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showToast(String msg, int duration) {

    }

    @Override
    public void showSuccessToast(String msg) {

    }

    @Override
    public void showSuccessToast(String msg, int duration) {

    }

    @Override
    public void showFailToast(String msg) {

    }

    @Override
    public void showFailToast(String msg, int duration) {

    }

    /**
     * True here, matching the EmptyImplMark this class carries.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void init() {
    }
}
