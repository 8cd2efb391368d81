package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.calendar.adapter.BaseCalendarDayViewAdapter;
import com.alibaba.android.calendar.adapter.BaseCalendarDayViewHolder;
import com.alibaba.android.calendar.data.listener.OnCalendarDataChangedListener;
import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.calendar.list.data.object.IEvent;
import com.alibaba.android.calendar.widget.CalendarMonthView;
import com.alibaba.android.calendar.widget.CalendarMonthViewPager;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.TimeZone;

/**
 * The schedule's days: the kept calendars' events marked in the month grid, and the day tapped picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LocalEventManagerTest {

    private static long at(String time) {
        Time t = new Time(TimeZone.getDefault().getID());
        t.parse(time);
        return t.toMillis(false);
    }

    private static void keepWeeklyStandup(long calendarId) {
        CalendarObject calendar = new CalendarObject();
        calendar.calendarId = calendarId;
        calendar.folderId = "folder-" + calendarId;
        calendar.version = 1;
        CalendarEventObject event = new CalendarEventObject();
        event.uniqueId = "standup-" + calendarId;
        event.subject = "Standup";
        event.startTime = at("20220307T090000"); // a Monday
        event.endTime = at("20220307T093000");
        event.startTimezone = TimeZone.getDefault().getID();
        event.rRule = "FREQ=WEEKLY;BYDAY=MO,WE;COUNT=3";
        calendar.events.add(event);
        CalendarEventObject trip = new CalendarEventObject();
        trip.uniqueId = "trip-" + calendarId;
        trip.subject = "Trip";
        trip.startTime = at("20220309T080000");
        trip.endTime = at("20220310T180000"); // runs into the next day
        trip.startTimezone = TimeZone.getDefault().getID();
        calendar.events.add(trip);
        CalendarDataCenter.getInstance().saveCalendar(calendar);
    }

    private static void loadAndWait(LocalEventManager manager, long begin, long end) throws Exception {
        manager.loadLocalEvent(begin, end);
        CalendarDataCenter.getInstance().executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMonthPagerMarksDaysWithEventsAndSelectsTheDayTapped() throws Exception {
        keepWeeklyStandup(703L);
        final LocalEventManager manager = new LocalEventManager();
        loadAndWait(manager, at("20220301T000000"), at("20220401T000000"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final long[] selected = {0};
        CalendarDayAdapter adapter = new CalendarDayAdapter(activity, false, new BaseCalendarDayViewHolder.OnDayEvenDelegate() {
            @Override
            public boolean hasEvents(long day) {
                return manager.hasEvents(day);
            }

            @Override
            public List<ICalendarViewEvent> getDayEventsForDiurnalView(long day) {
                return manager.listDayEvents(true, true, day);
            }
        }, new BaseCalendarDayViewAdapter.OnSelectedDayChangeListener() {
            @Override
            public void onChanged(long day) {
                selected[0] = day;
            }
        });
        CalendarMonthViewPager pager = new CalendarMonthViewPager(activity);
        activity.setContentView(pager);
        pager.setICalendarDayViewAdapter(adapter);
        final CalendarDateConverter[] picked = {null};
        pager.setOnItemSelectListener(new CalendarMonthView.OnItemSelectListener() {
            @Override
            public void onItemSelect(CalendarDateConverter day) {
                picked[0] = day;
            }
        });
        pager.setup(new CalendarDateConverter(2022, 2, 9), EnumCalendarOneWeekStartDay.MONDAY);
        shadowOf(Looper.getMainLooper()).idle();
        CalendarMonthView march = (CalendarMonthView) pager.findViewWithTag(pager.getCurrentItem());
        // The grid of March 2022 starts on Monday the 28th of February.
        assertEquals(new CalendarDateConverter(2022, 1, 28), march.days.get(0));
        View mondayCell = ((ViewGroup) march.getChildAt(1)).getChildAt(0);
        assertEquals("7", ((CalendarDayViewHolder) mondayCell.getTag()).dayText.getText().toString());
        assertEquals(View.VISIBLE, ((CalendarDayViewHolder) mondayCell.getTag()).eventDot.getVisibility());
        View tuesdayCell = ((ViewGroup) march.getChildAt(1)).getChildAt(1);
        assertEquals(View.INVISIBLE, ((CalendarDayViewHolder) tuesdayCell.getTag()).eventDot.getVisibility());

        tuesdayCell.performClick();
        assertEquals(new CalendarDateConverter(2022, 2, 8), picked[0]);
        assertEquals(new CalendarDateConverter(2022, 2, 8), pager.getSelectedCalendarBean());
        assertEquals(new CalendarDateConverter(2022, 2, 8).toMillis(), selected[0]);
    }
}
