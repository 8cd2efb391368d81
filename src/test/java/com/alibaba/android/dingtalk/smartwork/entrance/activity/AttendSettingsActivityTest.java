package com.alibaba.android.dingtalk.smartwork.entrance.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.utils.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The attendance settings, opened by the link "/page/attendance_setting": the home-entrance switch is saved when the screen closes and shown
 * again the next time it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AttendSettingsActivityTest {

    private static DtSwitchView switchOf(AttendSettingsActivity activity) {
        return ((DtCommonListItemView) activity.findViewById(R.id.setting_attendance_home_entrance)).getSwitch();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void keepsTheHomeEntranceSwitch() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openUri(home, Uri.parse("dingtalk://dingtalkclient/page/attendance_setting?from=setting"), (Intent) null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AttendSettingsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("setting", opened.getStringExtra("from"));
        ActivityController<AttendSettingsActivity> first = Robolectric.buildActivity(AttendSettingsActivity.class, opened).setup();
        idle();
        assertFalse(switchOf(first.get()).checked);

        switchOf(first.get()).setChecked(true);
        first.pause().stop().destroy();
        idle();

        AttendSettingsActivity second = Robolectric.buildActivity(AttendSettingsActivity.class).setup().get();
        for (int i = 0; i < 300 && !switchOf(second).checked; i++) {
            idle();
        }
        assertTrue(switchOf(second).checked);
    }
}
