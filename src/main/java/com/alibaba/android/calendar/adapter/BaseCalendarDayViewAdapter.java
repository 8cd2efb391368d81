package com.alibaba.android.calendar.adapter;

import android.app.Activity;

import com.alibaba.android.calendar.widget.ICalendarDayViewAdapter;

/**
 * The day cells of the month and week grids: what each day holds comes from the delegate, and the
 * day selected is reported to the listener.
 */
public abstract class BaseCalendarDayViewAdapter implements ICalendarDayViewAdapter {
    protected final Activity activity;
    protected final boolean isFutureCalendar;
    protected final BaseCalendarDayViewHolder.OnDayEvenDelegate dayEventDelegate;
    protected final OnSelectedDayChangeListener selectedDayChangeListener;

    public interface OnSelectedDayChangeListener {
        void onChanged(long dayMillis);
    }

    protected BaseCalendarDayViewAdapter(Activity activity, boolean isFutureCalendar,
                                         BaseCalendarDayViewHolder.OnDayEvenDelegate delegate,
                                         OnSelectedDayChangeListener listener) {
        this.activity = activity;
        this.isFutureCalendar = isFutureCalendar;
        this.dayEventDelegate = delegate;
        this.selectedDayChangeListener = listener;
    }
}
