package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Time;

import com.alibaba.android.calendar.fragment.v2.ScheduleFragmentContractV2;
import com.alibaba.android.calendar.list.adapter.CalendarEventAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The schedule's action receiver, registered by the presenter's init: a day change moves the
 * schedule to that day, a forced reload lists the kept events, a broadcast without its day does
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CalendarActionReceiverTest {
    private final List<String> calls = new ArrayList<>();
    private CalendarEventAdapter listAdapter;

    private static long at(String time) {
        Time t = new Time(TimeZone.getDefault().getID());
        t.parse(time);
        return t.toMillis(false);
    }

    /** The schedule's list mode, as the fragment's view answers the presenter. */
    private ScheduleFragmentContractV2.View listView(final Activity activity) {
        return (ScheduleFragmentContractV2.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ScheduleFragmentContractV2.View.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        calls.add(name);
                        if (name.equals("setCalendarEventListAdapter")) {
                            listAdapter = (CalendarEventAdapter) args[0];
                        }
                        if (name.equals("getActivity")) {
                            return activity;
                        }
                        if (method.getReturnType() == boolean.class) {
                            return name.equals("isActive") || name.equals("isVisible") || name.equals("isListMode");
                        }
                        return method.getReturnType() == int.class ? 0 : null;
                    }
                });
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            CalendarDataCenter.getInstance().executor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void theReceiverMovesTheDayAndListsTheEventsLoaded() throws Exception {
        CalendarObject calendar = new CalendarObject();
        calendar.calendarId = 801L;
        calendar.folderId = "folder-801";
        calendar.version = 1;
        CalendarEventObject event = new CalendarEventObject();
        event.uniqueId = "review-801";
        event.subject = "Review";
        event.startTime = at("20230309T100000");
        event.endTime = at("20230309T110000");
        calendar.events.add(event);
        CalendarDataCenter.getInstance().saveCalendar(calendar);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchedulePresenter presenter = new SchedulePresenter(listView(activity), new Bundle());
        presenter.init();
        settle();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);

        long before = presenter.getCurCalendar().getTimeInMillis();
        broadcasts.sendBroadcast(new Intent("action_calendar_change_day"));
        settle();
        assertEquals("a day change without its day is ignored", before, presenter.getCurCalendar().getTimeInMillis());

        calls.clear();
        broadcasts.sendBroadcast(new Intent("action_calendar_change_day").putExtra("key_alendar_change_day_millis", at("20230309T153000")));
        settle();
        assertEquals(at("20230309T000000"), presenter.getCurCalendar().getTimeInMillis());
        assertTrue(calls.contains("changeToSelectedDay"));

        broadcasts.sendBroadcast(new Intent("com.workapp.calendar.reload.instances").putExtra("is_force_refresh", true));
        settle();
        assertTrue(calls.contains("refreshMonthAndWeekView"));
        assertTrue(listAdapter.getCount() > 0);
        boolean listed = false;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listed |= "review-801".equals(((NewEventBlock) listAdapter.getItem(i)).getUniqueId());
        }
        assertTrue(listed);
        presenter.destroy();
    }
}
