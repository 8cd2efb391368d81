package com.alibaba.android.dingtalk.feedscore.onecircle.scheduler;

/**
 * Picks the scheduler that a task of type T goes to.
 */
public interface ScheduleSelector<T extends Task> {
    TaskScheduler getAvailableSchedule(Task task);
}
