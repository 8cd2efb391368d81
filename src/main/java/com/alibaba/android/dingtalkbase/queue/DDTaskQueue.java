package com.alibaba.android.dingtalkbase.queue;

import unnamed.TaskRequest;

/**
 * A queue that runs tasks one after another, merging requests for the same task; a request is
 * canceled by its flag.
 */
public interface DDTaskQueue {
    void insertNewTask(TaskRequest request, DDTaskProgressObserver observer);

    void insertNewTask(TaskRequest request, String flag, DDTaskProgressObserver observer);

    void cancelTask(Object task);

    void cancelTask(Object task, String flag);

    void clearAllTasks();
}
