package com.alibaba.android.sdk.calendar.auto;

/**
 * Timers the calendar SDK asks the platform for, by name.
 */
public interface CalsdkTimerProvider {

    void createTimer(String name, int interval, boolean isRepeat, CalsdkLambda callback);

    void cancelTimer(String handle);
}
