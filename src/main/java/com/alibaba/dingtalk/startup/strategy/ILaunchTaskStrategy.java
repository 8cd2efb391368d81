package com.alibaba.dingtalk.startup.strategy;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.task.ILaunchTask;

import java.util.List;

import unnamed.LaunchTaskManager;

/**
 * Filters or orders the tasks of a manager; the result runs (or holds back) what it kept.
 */
public interface ILaunchTaskStrategy {
    StrategyResult build(LaunchTaskManager taskProvider, LaunchContext launchContext, List<ILaunchTask> tasks);
}
