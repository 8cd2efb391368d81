package com.alibaba.android.calendar.widget;

import android.app.Activity;

import com.alibaba.wukong.Callback;

/**
 * An event as the calendar views draw it: its subject and the span it is shown over.
 */
public interface ICalendarViewEvent {

    String getSubject();

    long getShowStartTimeMillis();

    long getShowEndTimeMillis();

    boolean isAllDay();

    /** Whether the event runs past the end of the day it starts on. */
    boolean isCrossDay();

    /** Whether a drag may move its start and end together. */
    boolean canModifyStartAndEndTimeConcurrently();

    /** What opening and changing the event does; null for an event that can't be opened. */
    DayEventDelegate getDayEventDelegate();

    /** Opens and changes an event shown in the calendar views. */
    interface DayEventDelegate {
        void navToDetail(Activity activity);

        void navToEdit(Activity activity);

        /** Moves the event to start and end; with followModify the attendees are told. */
        void onModified(Activity activity, long startMillis, long endMillis, boolean followModify, Callback callback);
    }
}
