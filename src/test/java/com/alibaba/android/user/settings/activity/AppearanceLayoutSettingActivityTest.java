package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.server.CloudSettingServer;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.R;

/**
 * The appearance and layout settings: the "more" tab of the bottom bar is saved in the person's
 * cloud settings, and its edit entry follows the switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AppearanceLayoutSettingActivityTest {

    private static AppearanceLayoutSettingActivity open() {
        return Robolectric.buildActivity(AppearanceLayoutSettingActivity.class, new Intent()).setup().get();
    }

    private static DtSwitchView moreSwitch(AppearanceLayoutSettingActivity activity) {
        return ((DtCommonListItemView) activity.findViewById(R.id.setting_bottom_bar_more)).getSwitch();
    }

    @Test
    public void savesTheMoreTabAndShowsItsEditEntry() {
        // The person's "more" tab starts off, whatever a test before turned on
        IMEngine.getIMService(CloudSettingService.class).updateString("dt_home", "more_tab_show", "false", CloudSetting.EffectScopeType.ALL, null);
        AppearanceLayoutSettingActivity activity = open();
        View edit = activity.findViewById(R.id.setting_bottom_bar_more_edit);
        assertFalse(moreSwitch(activity).isChecked());
        assertEquals(View.GONE, edit.getVisibility());

        moreSwitch(activity).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("true", CloudSettingServer.get().get("dt_home", "more_tab_show")[2]);
        assertEquals(View.VISIBLE, edit.getVisibility());

        // Opened again, the screen shows what the server keeps
        AppearanceLayoutSettingActivity again = open();
        assertTrue(moreSwitch(again).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.setting_bottom_bar_more_edit).getVisibility());

        moreSwitch(again).performClick();
        assertEquals("false", CloudSettingServer.get().get("dt_home", "more_tab_show")[2]);
        assertEquals(View.GONE, again.findViewById(R.id.setting_bottom_bar_more_edit).getVisibility());
    }
}
