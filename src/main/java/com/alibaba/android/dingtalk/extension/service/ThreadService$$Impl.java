/*
 * ThreadService flagged with EmptyImplMark that keeps only its RawConfig; none of the four
 * executors runs the Runnable it receives, and isEmpty reports true.
 */
package com.alibaba.android.dingtalk.extension.service;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.EmptyImplMark;

public class ThreadService$$Impl extends ThreadService implements RawConfigHolder, EmptyImplMark {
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
     * The command is dropped rather than run inline, so work posted here never executes.
     */
    @Override
    public void runInSingleExecutor(String method, Runnable command) {

    }

    @Override
    public void runInIOExecutor(Runnable command) {

    }

    /**
     * The UI variant drops its command too, so nothing posted here reaches the main thread.
     */
    @Override
    public void runInUIExecutor(Runnable command) {

    }

    @Override
    public void runInComputeExecutor(Runnable command) {

    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void init() {
    }
}
