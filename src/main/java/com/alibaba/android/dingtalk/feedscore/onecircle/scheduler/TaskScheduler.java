package com.alibaba.android.dingtalk.feedscore.onecircle.scheduler;

/**
 * Queues tasks and runs a bounded number of them at once.
 */
public interface TaskScheduler {
    boolean offer(Task task);

    void doSchedule();

    void remove(Task task);

    void finishAndLoopNext();
}
