package com.alibaba.android.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.base.model.idl.CalendarEventModel;
import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.enumeration.EnumCalendarMode;
import com.alibaba.android.calendar.fragment.ScheduleFragmentImpl;
import com.alibaba.android.calendar.fragment.v2.ScheduleFragmentImplV2;
import com.alibaba.android.calendar.manager.TipsManager;
import com.alibaba.android.calendar.manager.TipsManager$1;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;
import com.alibaba.android.calendar.server.CalendarServer;
import com.alibaba.android.calendar.widget.BaseCalendarDiurnalEventView;
import com.alibaba.android.calendar.widget.CalendarAllDayView;
import com.alibaba.android.calendar.widget.CalendarDiurnalView;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.android.sdk.calendar.auto.CalsdkError;
import com.alibaba.android.sdk.calendar.auto.CalsdkOperateModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkRpcCallback;
import com.alibaba.android.sdk.calendar.auto.CalsdkSyncEventModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkUniqueKeyModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.DefaultRpcSyncService;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AppResources;
import unnamed.CalendarDataCenter;
import unnamed.CalendarEventObject;
import unnamed.CalendarObject;
import unnamed.CalendarSelectionStore;
import unnamed.GuideContent;
import unnamed.PreferenceUtils;

/**
 * The schedule list, opened as home's calendar page opens it (CalendarInterface.openCalendar with
 * the link's extras): the schedule page (the second one, or the first when its switch is off)
 * shows the linked day with its kept event in the day view. The shared calendar link opens it on
 * another person's calendars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class NewScheduleListActivityTest {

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

    private static void collect(View view, List<BaseCalendarDiurnalEventView> out) {
        if (view instanceof BaseCalendarDiurnalEventView) {
            out.add((BaseCalendarDiurnalEventView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Keeps an event on each day ("Review id", then "Review id-2", ...) and opens the schedule list at the first. */
    private static Fragment open(long calendarId, String... days) throws Exception {
        CalendarObject calendar = new CalendarObject();
        calendar.calendarId = calendarId;
        calendar.folderId = "folder-" + calendarId;
        calendar.version = 1;
        for (int i = 0; i < days.length; i++) {
            CalendarEventObject event = new CalendarEventObject();
            event.uniqueId = "review-" + calendarId + "-" + i;
            event.subject = "Review " + calendarId + (i == 0 ? "" : "-" + (i + 1));
            event.startTime = at(days[i] + "T100000");
            event.endTime = at(days[i] + "T110000");
            calendar.events.add(event);
        }
        CalendarDataCenter.getInstance().saveCalendar(calendar);
        return openSchedule(days[0]);
    }

    /** Opens the schedule list at the day, as home's calendar page does. */
    private static Fragment openSchedule(String day) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent link = new Intent().putExtra("to_page", "to_calendar").putExtra("targetDateTime", at(day + "T090000"));
        CalendarInterface.getInstance().openCalendar(home, link);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NewScheduleListActivity.class.getName(), opened.getComponent().getClassName());

        NewScheduleListActivity screen = Robolectric.buildActivity(NewScheduleListActivity.class, opened).setup().get();
        settle();
        return screen.getSupportFragmentManager().findFragmentById(AppResources.Ids.fragment_container);
    }

    /** Keeps an event on the day and opens the schedule list at it; the subjects in its day view. */
    private static List<String> openAt(long calendarId, String day, Class<?> pageClass) throws Exception {
        Fragment page = open(calendarId, day);
        assertTrue(pageClass.isInstance(page));
        List<BaseCalendarDiurnalEventView> events = new ArrayList<>();
        collect(page.getView(), events);
        List<String> subjects = new ArrayList<>();
        for (BaseCalendarDiurnalEventView view : events) {
            subjects.add(view.getEvent().getSubject());
        }
        return subjects;
    }

    @Test
    public void theScheduleShowsTheLinkedDayWithItsEvent() throws Exception {
        List<String> subjects = openAt(933L, "20280914", ScheduleFragmentImplV2.class);
        assertTrue(subjects.toString(), subjects.contains("Review 933"));
    }

    /** With the second page switched off, the first schedule page shows the day the same way. */
    @Test
    public void theFirstSchedulePageShowsTheLinkedDay() throws Exception {
        GaeaConfigInterface.getInstance().updateModuleConfig("ding", "f_calendar_schedule_v2_android", "false");
        try {
            List<String> subjects = openAt(934L, "20281017", ScheduleFragmentImpl.class);
            assertTrue(subjects.toString(), subjects.contains("Review 934"));
        } finally {
            GaeaConfigInterface.getInstance().updateModuleConfig("ding", "f_calendar_schedule_v2_android", "true");
        }
    }

    /** The month mode, chosen in the header's views drawer, shows the month's days with their events' subjects. */
    @Test
    public void theMonthModeShowsTheDaysWithTheirEvents() throws Exception {
        EnumCalendarMode kept = CalendarSelectionStore.getCurrentMode();
        try {
            Fragment page = open(935L, "20281115", "20281103", "20281128");
            page.getView().findViewById(AppResources.id.header_setting).performClick();
            page.getActivity().getWindow().getDecorView().findViewById(AppResources.id.ll_month_view).performClick();
            settle();
            List<String> texts = new ArrayList<>();
            texts(page.getView().findViewById(AppResources.id.calendar_full_month_pager), texts);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Review 935", "Review 935-2", "Review 935-3")));
        } finally {
            CalendarSelectionStore.saveMode(kept);
        }
    }

    /** With the header's views drawer open, back closes the drawer and the schedule page stays. */
    @Test
    public void backWithTheViewsDrawerOpenKeepsThePage() throws Exception {
        Fragment page = open(937L, "20281206");
        page.getView().findViewById(AppResources.id.header_setting).performClick();
        settle();
        page.getActivity().onBackPressed();
        settle();
        assertFalse(page.getActivity().isFinishing());
    }

    /** The views guide shown on the schedule page reports success once, when it is clicked. */
    @Test
    public void theViewsGuideReportsSuccessOnlyWhenClicked() throws Exception {
        Fragment page = open(938L, "20281207");
        TipsManager manager = TipsManager.getInstance();
        manager.scenarioSettingTips = new CommonGuideView(page.getActivity());
        final int[] reported = new int[1];
        try {
            new TipsManager$1(manager, page.getActivity(), new TipsManager.OnTipsCallback() {
                @Override
                public void onSuccess() {
                    reported[0]++;
                }
            }, page.getView().findViewById(AppResources.id.header_setting),
                    new GuideContent("Views", "Switch the views here", "Cancel", "Got it")).run();
            assertEquals(0, reported[0]);
            manager.scenarioSettingTips.performClick();
            assertEquals(1, reported[0]);
        } finally {
            manager.hideScenarioSettingTips(false);
            PreferenceUtils.remove("pref_key_scenario_change_view_setting");
        }
    }

    /**
     * The shared calendar link opens the schedule list on the events of the calendars the sharing
     * person created, not the viewer's own, both synced down to the viewer's device.
     */
    @Test
    public void theSharedCalendarLinkShowsTheSharingPersonsEvents() throws Exception {
        Time today = new Time(TimeZone.getDefault().getID());
        today.set(System.currentTimeMillis());
        String day = today.format("%Y%m%d");
        for (long person : new long[]{5331L, 5332L}) {
            AuthService.getInstance().autoLogin(person);
            CalsdkSyncEventModel event = new CalsdkSyncEventModel();
            event.folderId = "folder-" + person;
            event.uniqueId = "shared-" + person;
            event.subject = "Visit " + person;
            event.startTime = at(day + "T100000");
            event.endTime = at(day + "T110000");
            CalsdkOperateModel operation = new CalsdkOperateModel();
            operation.uniqueId = event.uniqueId;
            operation.operation = "create";
            CalsdkUniqueKeyModel key = new CalsdkUniqueKeyModel();
            key.folderId = event.folderId;
            key.uniqueId = event.uniqueId;
            final CountDownLatch synced = new CountDownLatch(2);
            CalsdkRpcCallback callback = new CalsdkRpcCallback() {
                @Override
                public void onSuccess(String response) {
                    synced.countDown();
                }

                @Override
                public void onFailure(CalsdkError error) {
                }
            };
            new DefaultRpcSyncService().syncEvent(new ArrayList<>(Arrays.asList(event)), new ArrayList<>(Arrays.asList(operation)), "sync-" + person, false, callback);
            new DefaultRpcSyncService().syncUniqueEvents(key, callback);
            assertTrue(synced.await(10, TimeUnit.SECONDS));
        }

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/action/sharedcalendar?uid=5331");
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewScheduleListActivity.class.getName(), opened.getComponent().getClassName());
        NewScheduleListActivity screen = Robolectric.buildActivity(NewScheduleListActivity.class, opened).setup().get();
        settle();

        Fragment page = screen.getSupportFragmentManager().findFragmentById(AppResources.Ids.fragment_container);
        List<BaseCalendarDiurnalEventView> events = new ArrayList<>();
        collect(page.getView(), events);
        List<String> subjects = new ArrayList<>();
        for (BaseCalendarDiurnalEventView view : events) {
            subjects.add(view.getEvent().getSubject());
        }
        assertTrue(subjects.toString(), subjects.contains("Visit 5331") && !subjects.contains("Visit 5332"));
    }

    /** A day's event of the calendar kept on the server (an all-day one from midnight UTC for a day). */
    private static CalendarEventModel event(String uniqueId, String subject, long start, long end, int allDay) {
        CalendarEventModel event = new CalendarEventModel();
        event.uniqueId = uniqueId;
        event.originSubject = event.subject = subject;
        event.startTime = start;
        event.endTime = end;
        event.allDayEvent = allDay;
        return event;
    }

    /** Synced down from the server, a day's timed events show in its timeline only and its all-day event in its strip only. */
    @Test
    public void aDaysTimedEventsShowInTheTimelineAndItsAllDayEventInTheStrip() throws Exception {
        Time utc = new Time("UTC");
        utc.parse("20290116T000000");
        long midnight = utc.toMillis(false);
        CalendarModel calendar = new CalendarModel();
        calendar.calendarId = 936L;
        calendar.folderId = "folder-936";
        calendar.version = 1;
        calendar.events = new ArrayList<>(Arrays.asList(event("standup-936", "Standup", at("20290116T090000"), at("20290116T093000"), 0),
                event("review-936", "Review", at("20290116T140000"), at("20290116T150000"), 0),
                event("offsite-936", "Offsite", midnight, midnight + 86400000L, 1)));
        CalendarServer.get().save(calendar);

        List<BaseCalendarDiurnalEventView> events = new ArrayList<>();
        collect(openSchedule("20290116").getView(), events);
        List<String> strip = new ArrayList<>();
        List<String> timeline = new ArrayList<>();
        for (BaseCalendarDiurnalEventView view : events) {
            View parent = view;
            while (parent != null && !(parent instanceof CalendarAllDayView) && !(parent instanceof CalendarDiurnalView)) {
                parent = (View) parent.getParent();
            }
            (parent instanceof CalendarAllDayView ? strip : timeline).add(view.getEvent().getSubject());
        }
        assertTrue(strip.toString(), strip.contains("Offsite") && !strip.contains("Standup") && !strip.contains("Review"));
        assertTrue(timeline.toString(), timeline.contains("Standup") && timeline.contains("Review") && !timeline.contains("Offsite"));
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
