package com.alibaba.android.calendar.widget;

/**
 * An event as the calendar views draw it: its subject and the span it is shown over.
 */
public interface ICalendarViewEvent {

    String getSubject();

    long getShowStartTimeMillis();

    long getShowEndTimeMillis();
}
