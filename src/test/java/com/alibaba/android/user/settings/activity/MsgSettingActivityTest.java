package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.wukong.server.CloudSettingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PreferenceUtils;
import unnamed.R;

/**
 * The message settings: each switch saves where the program reads it (a preference, the IM
 * module, the person's cloud settings) and shows what was saved when opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MsgSettingActivityTest {

    private static MsgSettingActivity open() {
        return Robolectric.buildActivity(MsgSettingActivity.class, new Intent()).setup().get();
    }

    private static DtSwitchView switchOf(MsgSettingActivity activity, int row) {
        return ((DtCommonListItemView) activity.findViewById(row)).getSwitch();
    }

    /** The app's settings config turning the private chat entry off hides its row. */
    @Test
    public void theSettingsConfigHidesThePrivateChatRow() {
        assertEquals(View.VISIBLE, open().findViewById(R.id.setting_secret_chat).getVisibility());
        GaeaConfigInterface.getInstance().updateModuleConfig("settings", "general_privacy_chat", "false");
        try {
            assertEquals(View.GONE, open().findViewById(R.id.setting_secret_chat).getVisibility());
        } finally {
            GaeaConfigInterface.getInstance().updateModuleConfig("settings", "general_privacy_chat", "true");
        }
    }

    @Test
    public void savesEachSwitchAndShowsItAgain() {
        MsgSettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_one_line_mode).getVisibility());
        assertFalse(switchOf(activity, R.id.setting_one_line_mode).isChecked());
        assertTrue(switchOf(activity, R.id.setting_smart_calendar_todo).isChecked());
        assertFalse(switchOf(activity, R.id.setting_full_screen_voice).isChecked());

        switchOf(activity, R.id.setting_one_line_mode).performClick();
        switchOf(activity, R.id.setting_smart_calendar_todo).performClick();
        switchOf(activity, R.id.setting_full_screen_voice).performClick();

        assertTrue(PreferenceUtils.getBoolean(activity, "im_input_one_line_mode"));
        assertFalse(IMInterface.getInstance().isSmartCalendarTodoEnabled());
        assertEquals("1", CloudSettingServer.get().get("user_settings", "full_screen_voice")[2]);

        MsgSettingActivity again = open();
        assertTrue(switchOf(again, R.id.setting_one_line_mode).isChecked());
        assertFalse(switchOf(again, R.id.setting_smart_calendar_todo).isChecked());
        assertTrue(switchOf(again, R.id.setting_full_screen_voice).isChecked());

        // A second tap turns the full-screen voice off on the server too
        switchOf(again, R.id.setting_full_screen_voice).performClick();
        assertEquals("0", CloudSettingServer.get().get("user_settings", "full_screen_voice")[2]);
        assertFalse(switchOf(again, R.id.setting_full_screen_voice).isChecked());
    }
}
