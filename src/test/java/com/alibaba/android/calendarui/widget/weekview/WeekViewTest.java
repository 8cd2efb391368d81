package com.alibaba.android.calendarui.widget.weekview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.alibaba.android.calendar.activity.NewScheduleListActivity;
import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.base.model.idl.CalendarEventModel;
import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.enumeration.EnumCalendarMode;
import com.alibaba.android.calendar.server.CalendarServer;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import unnamed.AppResources;
import unnamed.CalendarDataCenter;
import unnamed.CalendarSelectionStore;
import unnamed.NewEventBlock;

/**
 * The schedule's three-day view on a phone: an event long pressed becomes a block that a drag by
 * its middle moves to another hour, and a drag of its lower edge makes it end later; a touch
 * beside the block keeps the new time on the calendar server and on the device, where the view
 * shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class WeekViewTest {
    private final EnumCalendarMode kept = CalendarSelectionStore.getCurrentMode();

    @After
    public void tearDown() {
        CalendarSelectionStore.saveMode(kept);
    }

    private static long at(String time) {
        Time t = new Time(TimeZone.getDefault().getID());
        t.parse(time);
        return t.toMillis(false);
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            CalendarDataCenter.getInstance().executor.submit(() -> { }).get();
            Thread.sleep(50);
        }
    }

    private static void draw(WeekView week) {
        week.draw(new Canvas(Bitmap.createBitmap(week.getWidth(), week.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void touch(WeekView week, long down, int action, float x, float y) {
        week.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void longPress(WeekView week, RectF rect) {
        long down = SystemClock.uptimeMillis();
        touch(week, down, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        touch(week, down, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
        draw(week);
    }

    private static void drag(WeekView week, float x, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        touch(week, down, MotionEvent.ACTION_DOWN, x, fromY);
        touch(week, down, MotionEvent.ACTION_MOVE, x, toY);
        touch(week, down, MotionEvent.ACTION_UP, x, toY);
    }

    /** A touch beside the block, three hours above the event. */
    private static void touchBeside(WeekView week, RectF event) throws Exception {
        long down = SystemClock.uptimeMillis();
        touch(week, down, MotionEvent.ACTION_DOWN, event.centerX(), event.top - 3 * event.height());
        touch(week, down, MotionEvent.ACTION_UP, event.centerX(), event.top - 3 * event.height());
        settle();
        draw(week);
    }

    private static NewEventBlock shown(WeekView week) {
        for (ICalendarViewEvent event : ((WeekView.Adapter<ICalendarViewEvent>) week.getAdapter()).getEvents()) {
            if ("plan-961".equals(event.getUniqueId())) {
                return (NewEventBlock) event;
            }
        }
        throw new AssertionError("the event is not shown");
    }

    @Test
    public void anEventDraggedMovesToThatHourAndOneDraggedByItsEdgeEndsLater() throws Exception {
        CalendarEventModel plan = new CalendarEventModel();
        plan.uniqueId = "plan-961";
        plan.originSubject = plan.subject = "Plan";
        plan.startTime = at("20281214T100000");
        plan.endTime = at("20281214T120000");
        CalendarModel calendar = new CalendarModel();
        calendar.calendarId = 961L;
        calendar.folderId = "folder-961";
        calendar.version = 1;
        calendar.events = new ArrayList<>(Collections.singletonList(plan));
        // the calendar kept on the server, whose sync brings it to this device
        CalendarServer.get().save(calendar);

        // the schedule opened at the day before, in the three-day view: the event's day is the middle one
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarInterface.getInstance().openCalendar(home, new Intent().putExtra("to_page", "to_calendar").putExtra("targetDateTime", at("20281213T090000")));
        NewScheduleListActivity screen = Robolectric.buildActivity(NewScheduleListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        Fragment page = screen.getSupportFragmentManager().findFragmentById(AppResources.Ids.fragment_container);
        page.getView().findViewById(AppResources.id.header_setting).performClick();
        screen.getWindow().getDecorView().findViewById(AppResources.id.ll_3_day_view).performClick();
        settle();
        WeekView week = page.getView().findViewById(AppResources.id.v_week_view);
        draw(week);

        RectF event = week.rectOf(plan.startTime, plan.endTime, false);
        float hour = event.height() / 2;
        longPress(week, event);
        drag(week, event.centerX(), event.centerY(), event.centerY() + 2 * hour + hour / 8);
        touchBeside(week, event);
        assertEquals(at("20281214T120000"), (long) CalendarServer.get().event("folder-961", "plan-961").startTime);
        assertEquals(at("20281214T140000"), (long) CalendarServer.get().event("folder-961", "plan-961").endTime);
        assertEquals(at("20281214T120000"), shown(week).getStartTime());

        RectF moved = week.rectOf(at("20281214T120000"), at("20281214T140000"), false);
        longPress(week, moved);
        drag(week, moved.centerX(), moved.bottom, moved.bottom + hour + hour / 8);
        touchBeside(week, moved);
        assertEquals(at("20281214T120000"), (long) CalendarServer.get().event("folder-961", "plan-961").startTime);
        assertEquals(at("20281214T150000"), (long) CalendarServer.get().event("folder-961", "plan-961").endTime);
        assertEquals(at("20281214T150000"), shown(week).getEndTime());
        assertTrue(week.getAdapter().getBlocks().isEmpty());
    }
}
