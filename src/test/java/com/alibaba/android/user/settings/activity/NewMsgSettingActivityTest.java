package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkbase.uidic.cells.C4T1ToggleCell;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.server.CloudSettingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NotificationSettingsManager;
import unnamed.R;

/**
 * The new message settings: turning notifications off asks first and is saved to the person's
 * cloud settings, the detail switch is saved, and a sound row opens its style screen. It opens by the
 * "/page/new_message_notification" link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class NewMsgSettingActivityTest {
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    @After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    private static NewMsgSettingActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/new_message_notification"));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewMsgSettingActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<NewMsgSettingActivity> screen = Robolectric.buildActivity(NewMsgSettingActivity.class, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    private static android.support.v7.app.AlertDialog tapToTurnOff(ToggleButton toggle) {
        toggle.setPressed(true);
        toggle.performClick();
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void turningNotificationsOffAsksThenSavesIt() {
        NewMsgSettingActivity activity = open();
        ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.new_msg_notice_toggle);
        assertTrue(toggle.isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.new_msg_notice_tips).getVisibility());

        // Cancelling the question keeps them on
        tapToTurnOff(toggle).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toggle.isChecked());
        assertTrue(NotificationSettingsManager.getInstance().isNotificationEnabled());

        tapToTurnOff(toggle).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NotificationSettingsManager.getInstance().isNotificationEnabled());
        NewMsgSettingActivity again = open();
        ToggleButton againToggle = (ToggleButton) again.findViewById(R.id.new_msg_notice_toggle);
        assertFalse(againToggle.isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.new_msg_notice_tips).getVisibility());

        // Turning them on again asks nothing
        againToggle.setPressed(true);
        againToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NotificationSettingsManager.getInstance().isNotificationEnabled());
    }

    @Test
    public void savesTheDetailSwitchAndOpensASoundStyle() {
        NewMsgSettingActivity activity = open();
        C4T1ToggleCell detail = (C4T1ToggleCell) activity.findViewById(R.id.toggle_cell_show_notification_detail);
        assertTrue(detail.isToggleChecked());
        detail.setToggleChecked(false);
        assertEquals("0", CloudSettingServer.get().get("wk_xpn", "show_detail")[2]);
        assertFalse(((C4T1ToggleCell) open().findViewById(R.id.toggle_cell_show_notification_detail)).isToggleChecked());

        activity.findViewById(R.id.ding_sound_setting).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationStyleSettingActivityV26.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("intent_key_notification_setting_key", 0));
    }
}
