package com.alibaba.android.calendar.widget;

import android.view.View;
import android.view.ViewGroup;

import unnamed.CalendarDateConverter;

/**
 * Gives the month and week grids the cell of a day.
 */
public interface ICalendarDayViewAdapter {
    /**
     * The cell of the day at position (index within its page); the selected day is marked, and with
     * notifyChange the selection is reported.
     */
    View getView(View convertView, ViewGroup parent, int position, int index, CalendarDateConverter day,
                 CalendarDateConverter selectedDay, boolean notifyChange);
}
