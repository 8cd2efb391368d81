package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.user.settings.SettingLeftIconItemView;
import com.alibaba.wukong.server.ToolbarConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.R;

/**
 * The message page layout, opened from the appearance settings by its route: the top shortcuts,
 * the message filters ("through train") kept by the server, and conversation groups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MsgLayoutSettingActivityTest {

    private static MsgLayoutSettingActivity openFromAppearance() {
        AppearanceLayoutSettingActivity appearance =
                Robolectric.buildActivity(AppearanceLayoutSettingActivity.class, new Intent()).setup().get();
        appearance.findViewById(R.id.setting_msg_layout).performClick();
        Intent intent = shadowOf(appearance).getNextStartedActivity();
        assertEquals(MsgLayoutSettingActivity.class.getName(),
                appearance.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        MsgLayoutSettingActivity activity = Robolectric.buildActivity(MsgLayoutSettingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static DtSwitchView switchOf(MsgLayoutSettingActivity activity, int row) {
        return ((DtCommonListItemView) activity.findViewById(row)).getSwitch();
    }

    @Test
    public void savesShortcutsFiltersAndGroups() {
        ToolbarConfigServer.get().offer(11L, "Unread", "U", "#FF0089FF");
        ToolbarConfigServer.get().offer(12L, "@Me", "@", "not a colour");
        MsgLayoutSettingActivity activity = openFromAppearance();

        // Nothing saved: the top entry shows every shortcut
        assertTrue(switchOf(activity, R.id.setting_shortcut).isChecked());
        assertTrue(((SettingLeftIconItemView) activity.findViewById(R.id.setting_shortcut_todo)).getCheckBox().isChecked());
        ((SettingLeftIconItemView) activity.findViewById(R.id.setting_shortcut_todo)).getCheckBox().performClick();
        assertEquals("calendar|ding|docs", GaeaConfigInterface.getInstance().getString("general", "homepage_quick_tools_settings", null));

        // The filters the server offers are listed once the master switch is on
        LinearLayout train = (LinearLayout) activity.findViewById(R.id.setting_msg_train_container);
        assertFalse(switchOf(activity, R.id.setting_msg_through_train).isChecked());
        assertEquals(View.GONE, train.getVisibility());
        switchOf(activity, R.id.setting_msg_through_train).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, train.getChildCount());
        assertEquals(View.VISIBLE, train.getVisibility());
        assertEquals(1, ToolbarConfigServer.get().list().get(0)[4]);

        // One filter off, by its row
        ((SettingLeftIconItemView) train.getChildAt(1)).getCheckBox().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ToolbarConfigServer.get().list().get(1)[4]);
        assertEquals(1, ToolbarConfigServer.get().list().get(0)[4]);

        // Conversation groups
        assertEquals(View.GONE, activity.findViewById(R.id.setting_msg_group_manager).getVisibility());
        switchOf(activity, R.id.setting_msg_chat_group).performClick();
        assertTrue(IMInterface.getInstance().isEffectiveModeOpened());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_msg_group_manager).getVisibility());

        MsgLayoutSettingActivity again = openFromAppearance();
        assertFalse(((SettingLeftIconItemView) again.findViewById(R.id.setting_shortcut_todo)).getCheckBox().isChecked());
        assertTrue(switchOf(again, R.id.setting_msg_through_train).isChecked());
        assertTrue(switchOf(again, R.id.setting_msg_chat_group).isChecked());
    }

    @Test
    public void theFilterSwitchTurnedBackBeforeTheAnswerStaysOff() {
        ToolbarConfigServer.get().offer(11L, "Unread", "U", "#FF0089FF");
        MsgLayoutSettingActivity activity = openFromAppearance();
        DtSwitchView master = switchOf(activity, R.id.setting_msg_through_train);
        assertFalse(master.isChecked());
        master.performClick();
        master.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(master.isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.setting_msg_train_container).getVisibility());
        for (Object[] item : ToolbarConfigServer.get().list()) {
            assertEquals(0, item[4]);
        }
    }

    @Test
    public void uncheckingEveryShortcutHidesTheTopEntry() {
        MsgLayoutSettingActivity activity = openFromAppearance();
        int[] rows = {R.id.setting_shortcut_calendar, R.id.setting_shortcut_todo, R.id.setting_shortcut_ding, R.id.setting_shortcut_doc};
        for (int row : rows) {
            SettingLeftIconItemView item = (SettingLeftIconItemView) activity.findViewById(row);
            if (item.getCheckBox().isChecked()) {
                item.getCheckBox().performClick();
            }
        }
        assertEquals("none", GaeaConfigInterface.getInstance().getString("general", "homepage_quick_tools_settings", null));
        assertFalse(switchOf(activity, R.id.setting_shortcut).isChecked());
        assertFalse(GaeaConfigInterface.getInstance().getBoolean("general", "show_top_entry_setting", true));
        assertEquals(View.GONE, activity.findViewById(R.id.setting_shortcut_calendar).getVisibility());

        // Turning the top entry on again checks every shortcut
        switchOf(activity, R.id.setting_shortcut).performClick();
        assertTrue(GaeaConfigInterface.getInstance().getBoolean("general", "show_top_entry_setting", false));
        assertEquals("calendar|todo|ding|docs", GaeaConfigInterface.getInstance().getString("general", "homepage_quick_tools_settings", null));
    }

    @Test
    public void aFilterChangeOnAStaleVersionIsRefused() {
        ToolbarConfigServer.get().offer(11L, "Unread", "U", "#FF0089FF");
        final String[] error = new String[1];
        IMInterface.getInstance().getToolbarConfigService().updateMsgFilterStatus(11L, 1, 0,
                new com.alibaba.android.dingtalkbase.rpc.ApiEventListener() {
                    @Override
                    public void onDataReceived(Object data) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        error[0] = code;
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                });
        assertEquals("409", error[0]);
    }
}
