package com.alibaba.android.sdk.calendar.auto;

/**
 * Told by the calendar SDK about an error worth an alarm.
 */
public interface CalsdkAlarmProvider {

    void alarm(CalsdkError error);
}
