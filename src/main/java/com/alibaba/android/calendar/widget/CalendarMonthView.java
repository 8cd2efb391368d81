package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.CalendarDateConverter;
import unnamed.CalendarUtils;

/**
 * One month of the schedule's month pager: six weeks of day cells, each from the day adapter; a
 * tap on a day selects it.
 */
public class CalendarMonthView extends LinearLayout {
    /** The month's first day, as the pager sets it. */
    public Calendar calendar;
    /** The month shown (0 for January). */
    public int month;
    /** The 42 days of the month's grid. */
    public final List<CalendarDateConverter> days = new ArrayList<>();
    /** The month's number shown over the grid while paging; hidden otherwise. */
    public TextView monthIndexView;
    private final List<View> cells = new ArrayList<>();
    private ICalendarDayViewAdapter dayViewAdapter;
    private OnItemSelectListener onItemSelectListener;
    private OnItemClickListener onItemClickListener;
    private CalendarDateConverter selectedDay;
    private boolean showMonthIndex;

    public interface OnItemSelectListener {
        void onItemSelect(CalendarDateConverter day);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CalendarDateConverter day);
    }

    public CalendarMonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        monthIndexView = new TextView(context);
        monthIndexView.setVisibility(View.INVISIBLE);
    }

    public void setShowMonthIndex(boolean show) {
        showMonthIndex = show;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setICalendarDayViewAdapter(ICalendarDayViewAdapter adapter) {
        dayViewAdapter = adapter;
    }

    /** The day of this month to select: the day given when it is in the month, else the 1st (today when it is this month). */
    public CalendarDateConverter resolveSelectedDay(CalendarDateConverter day) {
        if (day != null && day.month == month && calendar != null && day.year == calendar.get(Calendar.YEAR)) {
            return day;
        }
        if (calendar == null) {
            return day;
        }
        CalendarDateConverter first = new CalendarDateConverter(calendar.get(Calendar.YEAR), month, 1);
        for (CalendarDateConverter candidate : days) {
            if (candidate.month == month && CalendarUtils.isToday(candidate)) {
                return candidate;
            }
        }
        return first;
    }

    /** Selects the day and draws the days again; with notify, the adapter reports the selection. */
    public void updateSelection(CalendarDateConverter day, boolean notify, CalendarBaseMonthViewPager pager) {
        selectedDay = day;
        bindDays(notify);
    }

    public void refreshDays() {
        bindDays(false);
    }

    public void restoreDays() {
        bindDays(false);
    }

    public int getDayViewItemHeight() {
        return cells.isEmpty() ? 0 : cells.get(0).getMeasuredHeight();
    }

    public long getMonthStartMillis() {
        return calendar == null ? System.currentTimeMillis()
                : new CalendarDateConverter(calendar.get(Calendar.YEAR), month, 1).toMillis();
    }

    private void bindDays(boolean notify) {
        if (dayViewAdapter == null) {
            return;
        }
        if (getChildCount() != 6) {
            removeAllViews();
            cells.clear();
            for (int week = 0; week < 6; week++) {
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        for (int i = 0; i < days.size() && i < 42; i++) {
            LinearLayout row = (LinearLayout) getChildAt(i / 7);
            View old = i < cells.size() ? cells.get(i) : null;
            final CalendarDateConverter day = days.get(i);
            View cell = dayViewAdapter.getView(old, row, i, i % 7, day, selectedDay, notify);
            if (old != cell) {
                if (old != null) {
                    row.removeView(old);
                }
                row.addView(cell, i % 7, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (i < cells.size()) {
                    cells.set(i, cell);
                } else {
                    cells.add(cell);
                }
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, day);
                    }
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(day);
                    }
                }
            });
        }
    }
}
