package com.alibaba.dingtalk.startup.scheduler;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.task.ILaunchTask;
import com.alibaba.dingtalk.startup.task.TaskRunCallback;

/**
 * Runs a task on some thread and reports its begin and finish through the callback.
 */
public interface ILaunchTaskScheduler {
    void execute(LaunchContext context, ILaunchTask task, TaskRunCallback callback);
}
