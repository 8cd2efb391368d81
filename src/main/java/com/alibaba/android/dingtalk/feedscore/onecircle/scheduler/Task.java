package com.alibaba.android.dingtalk.feedscore.onecircle.scheduler;

/**
 * A unit of work run by a {@link TaskScheduler}; it gives its slot back through
 * {@link TaskScheduler#finishAndLoopNext()} when it ends.
 */
public interface Task {
    void start(TaskScheduler scheduler);

    void remove();

    void cancel();

    boolean isRunning();

    boolean isEnd();

    void changeStatus(int newStatus);

    void onError(String errCode, String errMsg);
}
