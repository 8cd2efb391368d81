package com.alibaba.android.calendar.list.data.object;

/**
 * A row of the schedule list: an event shown on one day, the first or last of that day.
 */
public interface IEvent {
    /** Local midnight of the day the row is listed under. */
    long getEventDayStartTime();

    String getUniqueId();

    boolean isFirstItem();

    boolean isLastItem();
}
