package com.alibaba.dingtalk.startup;

/**
 * Follows one launch project: its start, each task's begin and finish, and its end.
 */
public interface LaunchProjectObserver {
    void onStart(String projectName);

    void onTaskBegin(String taskName);

    void onTaskFinish(String taskName, long costTime);

    void onFinish(String projectName);
}
