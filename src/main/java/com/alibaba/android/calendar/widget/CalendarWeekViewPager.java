package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.CalendarDateConverter;

/**
 * The schedule's week strip: a week a page around the selected day; a week paged to selects the
 * same weekday and has its events loaded through the pre-load listener.
 */
public class CalendarWeekViewPager extends MotionTrackFixedViewPager {
    private static final int CENTER = 520;

    public enum REFRESH_MODE {
        CURRENT_PAGE,
        ALL_PAGES
    }

    /** Whether the last page change came from the person's swipe. */
    public boolean userSwiped;
    private final Map<Integer, CalendarWeekView> weekViews = new HashMap<>();
    private ICalendarDayViewAdapter dayViewAdapter;
    private CalendarWeekView.OnItemSelectListener onItemSelectListener;
    private OnPageChangePreLoadListener preLoadListener;
    private CalendarDateConverter selectedDay;
    /** The first day of the week at the centre page. */
    private long centerWeekStart;

    public interface OnPageChangePreLoadListener {
        void onPageChangePreLoad(CalendarDateConverter day);
    }

    public CalendarWeekViewPager(Context context) {
        this(context, null);
    }

    public CalendarWeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (selectedDay == null) {
                    return;
                }
                Calendar day = weekStart(position);
                day.add(Calendar.DAY_OF_MONTH, dayIndex(selectedDay));
                selectedDay = CalendarDateConverter.fromCalendar(day);
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelect(selectedDay);
                }
                refresh(REFRESH_MODE.ALL_PAGES);
                if (preLoadListener != null) {
                    preLoadListener.onPageChangePreLoad(selectedDay);
                }
                userSwiped = false;
            }
        });
    }

    public void setICalendarDayViewAdapter(ICalendarDayViewAdapter adapter) {
        dayViewAdapter = adapter;
    }

    public void setOnItemSelectListener(CalendarWeekView.OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void setOnPageChangePreLoadListener(OnPageChangePreLoadListener listener) {
        preLoadListener = listener;
    }

    public CalendarDateConverter getSelectedDay() {
        return selectedDay;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            userSwiped = true;
        }
        return super.onTouchEvent(ev);
    }

    private Calendar weekStart(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(centerWeekStart);
        calendar.add(Calendar.DAY_OF_MONTH, (position - CENTER) * 7);
        return calendar;
    }

    private int dayIndex(CalendarDateConverter day) {
        long days = Math.round((day.toMillis() - centerWeekStart) / 86400000.0);
        return (int) (((days % 7) + 7) % 7);
    }

    private int positionOf(CalendarDateConverter day) {
        return CENTER + (int) Math.floor((day.toMillis() - centerWeekStart) / (7 * 86400000.0) + 1e-6);
    }

    /** Shows the weeks around the day, the week starting on the given weekday. */
    public final void setup(CalendarDateConverter day, EnumCalendarOneWeekStartDay weekStartDay) {
        selectedDay = day;
        Calendar calendar = day.toCalendar();
        while (calendar.get(Calendar.DAY_OF_WEEK) != weekStartDay.getFirstDayOfWeek()) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        centerWeekStart = calendar.getTimeInMillis();
        weekViews.clear();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CENTER * 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == weekViews.get(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CalendarWeekView weekView = new CalendarWeekView(container.getContext());
                weekView.setICalendarDayViewAdapter(dayViewAdapter);
                weekView.setOnItemSelectListener(new CalendarWeekView.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(CalendarDateConverter selected) {
                        navigateTo(selected, false);
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(selected);
                        }
                    }
                });
                Calendar start = weekStart(position);
                for (int i = 0; i < 7; i++) {
                    weekView.days.add(CalendarDateConverter.fromCalendar(start));
                    start.add(Calendar.DAY_OF_MONTH, 1);
                }
                weekView.updateSelection(selectedDay, false);
                weekView.setTag(position);
                container.addView(weekView);
                weekViews.put(position, weekView);
                return position;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(weekViews.remove(object));
            }
        });
        setCurrentItem(positionOf(day), false);
    }

    /** Selects the day, paging to its week. */
    public final void navigateTo(CalendarDateConverter day, boolean animate) {
        if (day == null) {
            return;
        }
        selectedDay = day;
        int position = positionOf(day);
        if (position != getCurrentItem()) {
            setCurrentItem(position, animate);
        }
        refresh(REFRESH_MODE.ALL_PAGES);
    }

    public final void refresh(REFRESH_MODE mode) {
        for (Map.Entry<Integer, CalendarWeekView> entry : weekViews.entrySet()) {
            if (mode == REFRESH_MODE.ALL_PAGES || entry.getKey() == getCurrentItem()) {
                entry.getValue().updateSelection(selectedDay, entry.getKey() == getCurrentItem());
            }
        }
    }
}
