package com.alibaba.android.calendar.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.wukong.server.CloudSettingServer;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.CalendarCloudSettings;

/**
 * The default event duration setting: the built-in choices, the kept one marked, and a new choice
 * kept in the cloud settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class EventDefaultDurationSettingActivityTest {

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void marksTheKeptDurationAndKeepsANewChoice() {
        CloudSettingMemCache.getInstance().putValue("calendar_function", "c_setting_default_duration", "60");
        // Opened from the calendar settings' duration row, as the settings page opens them.
        Activity settingsPage = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarInterface.getInstance().openCalendarSetting(settingsPage);
        CalendarSettingActivity settings = Robolectric.buildActivity(CalendarSettingActivity.class,
                shadowOf(settingsPage).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_event_default_duration).performClick();
        EventDefaultDurationSettingActivity activity = Robolectric.buildActivity(EventDefaultDurationSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.item_list);

        assertEquals(4, list.getAdapter().getCount());
        View hour = row(list, 1);
        assertEquals("1 hour", ((TextView) hour.findViewById(R.id.start_day_item_title)).getText().toString());
        assertEquals(View.VISIBLE, hour.findViewById(R.id.start_day_item_right_arrow).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.start_day_item_right_arrow).getVisibility());

        list.performItemClick(row(list, 2), 2, 2);

        assertEquals(120L, CalendarCloudSettings.getDefaultDuration());
        assertEquals("120", CloudSettingServer.get().get("calendar_function", "c_setting_default_duration")[2]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheKeptDurationChangesNothing() {
        CloudSettingMemCache.getInstance().putValue("calendar_function", "c_setting_default_duration", "30");
        EventDefaultDurationSettingActivity activity =
                Robolectric.buildActivity(EventDefaultDurationSettingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.item_list);

        list.performItemClick(row(list, 0), 0, 0);

        assertEquals(30L, CalendarCloudSettings.getDefaultDuration());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anUnreadableOrNonPositiveKeptDurationCountsAsOneHour() {
        for (String kept : new String[]{"abc", "0", "-15"}) {
            CloudSettingMemCache.getInstance().putValue("calendar_function", "c_setting_default_duration", kept);
            assertEquals(60L, CalendarCloudSettings.getDefaultDuration());
        }
        CloudSettingMemCache.getInstance().putValue("calendar_function", "c_setting_default_duration", "abc");
        EventDefaultDurationSettingActivity activity =
                Robolectric.buildActivity(EventDefaultDurationSettingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.item_list);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.start_day_item_right_arrow).getVisibility());
    }
}
