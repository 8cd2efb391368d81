package com.alibaba.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The schedule's day mode: the pager shows the delegate's events of the day; two events that
 * overlap share the width side by side, an event after them takes it whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CalendarDiurnalViewPagerTest {

    private static ICalendarViewEvent event(final String subject, final long start, final long end) {
        return new ICalendarViewEvent() {
            public String getSubject() { return subject; }
            public long getShowStartTimeMillis() { return start; }
            public long getShowEndTimeMillis() { return end; }
            public boolean isAllDay() { return false; }
            public boolean isCrossDay() { return false; }
            public boolean canModifyStartAndEndTimeConcurrently() { return true; }
            public String getUniqueId() { return subject; }
            public String getEventId() { return subject; }
            public DayEventDelegate getDayEventDelegate() { return null; }
        };
    }

    private static void collect(View view, List<BaseCalendarDiurnalEventView> out) {
        if (view instanceof BaseCalendarDiurnalEventView) {
            out.add((BaseCalendarDiurnalEventView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void overlappingEventsShareTheDayWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar day = Calendar.getInstance();
        day.set(2031, Calendar.MARCH, 12, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        long hour = 3600000L;
        long nine = day.getTimeInMillis() + 9 * hour;
        final List<ICalendarViewEvent> events = Arrays.asList(event("standup", nine, nine + hour),
                event("review", nine + hour / 2, nine + 2 * hour), event("lunch", nine + 3 * hour, nine + 4 * hour));

        FrameLayout root = new FrameLayout(activity);
        CalendarDiurnalViewPager pager = new CalendarDiurnalViewPager(activity);
        root.addView(pager, new FrameLayout.LayoutParams(1080, 1800));
        activity.setContentView(root);
        pager.setDayEventsDelegate(new CalendarDiurnalViewPager.DayEventsDelegate() {
            public List<ICalendarViewEvent> getNotAllDayEvents(long dayMillis) {
                return events;
            }

            public List<ICalendarViewEvent> getAllDayEvents(long dayMillis) {
                return Collections.emptyList();
            }
        });
        pager.initialize(day);
        shadowOf(Looper.getMainLooper()).idle();
        pager.refreshEvents();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1800);
        shadowOf(Looper.getMainLooper()).idle();

        List<BaseCalendarDiurnalEventView> views = new ArrayList<>();
        collect(pager, views);
        assertEquals(3, views.size());
        int standup = ((ViewGroup.MarginLayoutParams) views.get(0).getLayoutParams()).width;
        int review = ((ViewGroup.MarginLayoutParams) views.get(1).getLayoutParams()).width;
        int lunch = ((ViewGroup.MarginLayoutParams) views.get(2).getLayoutParams()).width;
        assertEquals(standup, review);
        assertEquals(lunch / 2, standup, 1);
        assertNotEquals(((ViewGroup.MarginLayoutParams) views.get(0).getLayoutParams()).leftMargin,
                ((ViewGroup.MarginLayoutParams) views.get(1).getLayoutParams()).leftMargin);
        assertEquals("review", views.get(1).getEvent().getSubject());
    }

    /** Moving a year forward at a time, the pager keeps reporting the day it was moved to. */
    @Test
    public void yearByYearJumpsReportTheDayMovedTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar day = Calendar.getInstance();
        day.set(2031, Calendar.MARCH, 12, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        FrameLayout root = new FrameLayout(activity);
        CalendarDiurnalViewPager pager = new CalendarDiurnalViewPager(activity);
        root.addView(pager, new FrameLayout.LayoutParams(1080, 1800));
        activity.setContentView(root);
        final List<Long> selected = new ArrayList<>();
        pager.setCalendarDayEventsListener(new CalendarDiurnalViewPager.CalendarDayEventsListener() {
            public void onDaySelected(long dayMillis) {
                selected.add(dayMillis);
            }
        });
        pager.initialize((Calendar) day.clone());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        for (int year = 0; year < 6; year++) {
            day.add(Calendar.YEAR, 1);
            pager.setDate(day);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertEquals(day.getTimeInMillis(), (long) selected.get(selected.size() - 1));
        }
    }
}
