package com.alibaba.android.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.wukong.server.CloudSettingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarCloudSettings;
import unnamed.R;

/**
 * The calendar settings, opened as the settings page opens them: each toggle shows the kept
 * setting, a change is kept on leaving and tells the schedule to load again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CalendarSettingActivityTest {

    private static CalendarSettingActivity open() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarInterface.getInstance().openCalendarSetting(settings);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(CalendarSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CalendarSettingActivity.class, intent).setup().get();
    }

    private static ToggleButton toggle(Activity activity, int row) {
        return (ToggleButton) activity.findViewById(row).findViewById(R.id.uidic_forms_item_toggle);
    }

    @Test
    public void keepsAChangedFilterAndReloadsTheSchedule() {
        CloudSettingMemCache.getInstance().putValue("calendar_function", "c_setting_hide_reject", "0");
        final List<Boolean> reloads = new ArrayList<Boolean>();
        CalendarSettingActivity activity = open();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloads.add(intent.getBooleanExtra("is_force_refresh", true));
            }
        }, new IntentFilter("com.workapp.calendar.reload.instances"));
        ToggleButton hideRejected = toggle(activity, R.id.setting_hide_reject);
        assertFalse(hideRejected.isChecked());

        hideRejected.performClick();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        assertTrue(CalendarCloudSettings.isHideRejectEnabled());
        // Kept on the cloud setting server too, which hands it to the next start's sign-in.
        assertEquals("1", CloudSettingServer.get().get("calendar_function", "c_setting_hide_reject")[2]);
        assertEquals(1, reloads.size());
        assertFalse(reloads.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followsASettingChangedElsewhere() {
        CloudSettingMemCache.getInstance().putValue("calendar_function", "c_setting_journal", "1");
        CalendarSettingActivity activity = open();
        assertTrue(toggle(activity, R.id.setting_journal).isChecked());

        CloudSettingMemCache.getInstance().putValue("calendar_function", "c_setting_journal", "0");

        assertFalse(toggle(activity, R.id.setting_journal).isChecked());
    }

    @Test
    public void theChosenFirstDayOfTheWeekIsKeptAndShown() {
        CalendarSettingActivity activity = open();
        activity.findViewById(R.id.setting_calendar_one_week_start_day).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        OneWeekStartDaySettingActivity days = Robolectric.buildActivity(OneWeekStartDaySettingActivity.class, intent).setup().get();
        ListView list = (ListView) days.findViewById(R.id.item_list);

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertTrue(days.isFinishing());
        assertEquals("2", CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_startday"));
        assertEquals("2", CloudSettingServer.get().get("calendar_function", "c_setting_startday")[2]);
        TextView shown = (TextView) activity.findViewById(R.id.setting_calendar_one_week_start_day)
                .findViewById(R.id.uidic_forms_item_tip_text);
        assertEquals("Monday", shown.getText().toString());
    }
    /** Turning the phone's events on asks to read its calendar: a permission the program declares, which a phone can grant. */
    @Test
    public void showingThePhonesEventsAsksForADeclaredPermission() throws Exception {
        CalendarSettingActivity activity = open();
        toggle(activity, R.id.setting_system_event).performClick();

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.READ_CALENDAR, asked[0]);
        String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(java.util.Arrays.asList(declared).containsAll(java.util.Arrays.asList(asked)));
    }
}
