package com.alibaba.android.calendarui.widget.weekview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.View;

import com.alibaba.android.calendar.activity.NewScheduleListActivity;
import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.enumeration.EnumCalendarMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import unnamed.AppResources;
import unnamed.CalendarDataCenter;
import unnamed.CalendarEventObject;
import unnamed.CalendarObject;
import unnamed.CalendarSelectionStore;

/**
 * The schedule in the three-day mode the person chose: the week view draws the linked day's kept
 * event over its hours, and the hours without one stay blank.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class WeekViewTest {

    private static long at(String time) {
        Time t = new Time(TimeZone.getDefault().getID());
        t.parse(time);
        return t.toMillis(false);
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            CalendarDataCenter.getInstance().executor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @After
    public void backToTheDayView() {
        CalendarSelectionStore.saveMode(EnumCalendarMode.DIURNAL);
    }

    @Test
    public void theThreeDayViewDrawsTheKeptEvent() throws Exception {
        CalendarObject calendar = new CalendarObject();
        calendar.calendarId = 941L;
        calendar.folderId = "folder-941";
        calendar.version = 1;
        CalendarEventObject event = new CalendarEventObject();
        event.uniqueId = "review-941";
        event.subject = "Review 941";
        event.startTime = at("20280914T100000");
        event.endTime = at("20280914T110000");
        calendar.events.add(event);
        CalendarDataCenter.getInstance().saveCalendar(calendar);
        CalendarSelectionStore.saveMode(EnumCalendarMode.THREE_DIURNAL);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent link = new Intent().putExtra("to_page", "to_calendar").putExtra("targetDateTime", at("20280914T090000"));
        CalendarInterface.getInstance().openCalendar(home, link);
        NewScheduleListActivity screen = Robolectric.buildActivity(NewScheduleListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        Fragment page = screen.getSupportFragmentManager().findFragmentById(AppResources.Ids.fragment_container);
        WeekView weekView = (WeekView) page.getView().findViewById(AppResources.id.v_week_view);
        assertEquals(View.VISIBLE, weekView.getVisibility());

        weekView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        weekView.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        weekView.draw(new Canvas(bitmap));

        RectF shown = weekView.rectOf(event.startTime, event.endTime, false);
        assertNotNull(shown);
        assertNotEquals(Color.WHITE, bitmap.getPixel((int) shown.right - 4, (int) shown.bottom - 4));
        RectF free = weekView.rectOf(at("20280914T150000"), at("20280914T160000"), false);
        assertEquals(Color.WHITE, bitmap.getPixel((int) free.right - 4, (int) free.bottom - 4));
    }
}
