package com.alibaba.android.calendar.base.interfaces;

import android.view.View;

import unnamed.CalendarDateConverter;

/** The schedule's month area: opened to the month, folded to a week, a day picked or tapped. */
public interface CalendarLayoutListener {
    void onOpen(boolean changed);

    void onFold(boolean changed);

    void onDaySelected(CalendarDateConverter calendar);

    void onDayClick(View view, CalendarDateConverter calendar);
}
