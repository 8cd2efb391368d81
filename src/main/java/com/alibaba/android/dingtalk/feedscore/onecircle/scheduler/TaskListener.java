package com.alibaba.android.dingtalk.feedscore.onecircle.scheduler;

/**
 * Hears a task's status changes and errors.
 */
public interface TaskListener {
    void onTaskStatusChange(Task task, int newStatus);

    void onTaskError(Task task, String errCode, String errMsg);
}
