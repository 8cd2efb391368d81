/*
 * Thread dispatch service registered as open_threadService, running a Runnable on a single
 * executor, given a method string, or on IO, UI or compute executors.
 */
package com.alibaba.android.dingtalk.extension.service;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("open_threadService")
public abstract class ThreadService extends OpenService {

    public abstract void runInSingleExecutor(String method, Runnable command);

    public abstract void runInIOExecutor(Runnable command);

    public abstract void runInUIExecutor(Runnable command);

    public abstract void runInComputeExecutor(Runnable command);
}
