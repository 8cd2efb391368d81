package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarDateConverter;

/**
 * One week of the schedule's week strip: seven day cells from the day adapter; a tap on a day
 * selects it.
 */
public class CalendarWeekView extends LinearLayout {
    /** The week's seven days. */
    public final List<CalendarDateConverter> days = new ArrayList<>();
    private final List<View> cells = new ArrayList<>();
    private ICalendarDayViewAdapter dayViewAdapter;
    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelect(CalendarDateConverter day);
    }

    public CalendarWeekView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setICalendarDayViewAdapter(ICalendarDayViewAdapter adapter) {
        dayViewAdapter = adapter;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    /** Draws the days with the selected one marked; with notify, the adapter reports it. */
    public void updateSelection(CalendarDateConverter selectedDay, boolean notify) {
        if (dayViewAdapter == null) {
            return;
        }
        for (int i = 0; i < days.size(); i++) {
            View old = i < cells.size() ? cells.get(i) : null;
            final CalendarDateConverter day = days.get(i);
            View cell = dayViewAdapter.getView(old, this, i, i, day, selectedDay, notify);
            if (old != cell) {
                if (old != null) {
                    removeView(old);
                }
                addView(cell, i, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (i < cells.size()) {
                    cells.set(i, cell);
                } else {
                    cells.add(cell);
                }
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(day);
                    }
                }
            });
        }
    }
}
