package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.uidic.cells.C4T1ToggleCell;
import com.alibaba.wukong.server.CloudSettingServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.NotificationSettingsManager;
import unnamed.R;

/**
 * Which message types notify: saved in the person's cloud settings as "1"/"0" flags; turning every
 * type off asks first and then turns notifications off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MessageTypeActivityTest {

    private static JSONObject saved() throws Exception {
        return new JSONObject(CloudSettingServer.get().get("notification_settings", "im_specific_message_switch_android")[2]);
    }

    /** Opened from the new message settings' message type row, by its link. */
    private static MessageTypeActivity openFromNewMessageSettings(int row) {
        NewMsgSettingActivity settings = Robolectric.buildActivity(NewMsgSettingActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
        settings.findViewById(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(MessageTypeActivity.class.getName(),
                settings.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(MessageTypeActivity.class, intent).setup().get();
    }

    private static void tap(MessageTypeActivity activity, int cell) {
        CompoundButton toggle = (CompoundButton) activity.findViewById(cell).findViewById(R.id.cell_toggle);
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
    }

    @After
    public void backToTheFirstScreen() {
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "im_notification_setting_v2", "false");
    }

    @Test
    public void savesEachTypeAndAsksBeforeTurningAllOff() throws Exception {
        MessageTypeActivity activity = openFromNewMessageSettings(R.id.view_message_type);
        // Nothing saved yet: the defaults are saved and shown
        assertEquals("1", saved().getString("normal"));
        assertTrue(((C4T1ToggleCell) activity.findViewById(R.id.toggle_cell_normal_message)).isToggleChecked());

        tap(activity, R.id.toggle_cell_normal_message);
        assertEquals("0", saved().getString("normal"));
        assertEquals("1", saved().getString("atMe"));
        tap(activity, R.id.toggle_cell_at_message);
        tap(activity, R.id.toggle_cell_vip_message);
        assertEquals("0", saved().getString("vip"));

        // The last type off: asked first; cancelling turns it back on
        tap(activity, R.id.toggle_cell_ding_message);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((C4T1ToggleCell) activity.findViewById(R.id.toggle_cell_ding_message)).isToggleChecked());
        assertEquals("1", saved().getString("ding"));

        tap(activity, R.id.toggle_cell_ding_message);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0", saved().getString("ding"));
        assertFalse(NotificationSettingsManager.getInstance().isNotificationEnabled());
        assertTrue(activity.isFinishing());
        NotificationSettingsManager.getInstance().setNotificationEnabled(true, null);
    }

    @Test
    public void theNewScreenSavesOnlyWhenConfirmed() throws Exception {
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "im_notification_setting_v2", "true");
        MessageTypeActivity activity = openFromNewMessageSettings(R.id.view_message_type_v2);
        CheckBox withMe = (CheckBox) activity.findViewById(R.id.check_box_vip_with_me);
        assertFalse(withMe.isChecked());
        String before = CloudSettingServer.get().get("notification_settings", "im_specific_message_switch_android")[2];

        activity.findViewById(R.id.ll_vip_with_me).performClick();
        assertTrue(withMe.isChecked());
        assertEquals(before, CloudSettingServer.get().get("notification_settings", "im_specific_message_switch_android")[2]);

        activity.findViewById(R.id.btn_sure).performClick();
        assertEquals("1", saved().getString("vipWithMe"));
        assertTrue(activity.isFinishing());
    }
}
