package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.user.settings.SettingLeftIconItemView;
import com.alibaba.wukong.server.CloudSettingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceUtils2;
import unnamed.R;

/**
 * The mine page layout, opened from the appearance settings by its route: each entry's switch is
 * saved and announced to the mine page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineLayoutSettingActivityTest {

    private static MineLayoutSettingActivity openFromAppearance() {
        AppearanceLayoutSettingActivity appearance =
                Robolectric.buildActivity(AppearanceLayoutSettingActivity.class, new Intent()).setup().get();
        appearance.findViewById(R.id.setting_mine_layout).performClick();
        Intent intent = shadowOf(appearance).getNextStartedActivity();
        assertEquals(MineLayoutSettingActivity.class.getName(),
                appearance.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(MineLayoutSettingActivity.class, intent).setup().get();
    }

    private static SettingLeftIconItemView item(MineLayoutSettingActivity activity, int id) {
        return (SettingLeftIconItemView) activity.findViewById(id);
    }

    @Test
    public void savesEachEntryAndTellsTheMinePage() {
        MineLayoutSettingActivity activity = openFromAppearance();
        final List<String> told = new ArrayList<String>();
        IntentFilter filter = new IntentFilter("action_config_switch_favorite_entry_changed");
        filter.addAction("action_config_switch_discover_entry_changed");
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getAction());
            }
        }, filter);

        // A new install shows every entry
        assertTrue(item(activity, R.id.setting_mine_favorite).getSwitch().isChecked());
        assertTrue(item(activity, R.id.setting_mine_discovery).getSwitch().isChecked());
        assertEquals(View.VISIBLE, item(activity, R.id.setting_mine_kankan).getVisibility());

        item(activity, R.id.setting_mine_favorite).getSwitch().performClick();
        assertFalse(PreferenceUtils2.getBoolean("pre_key_setting_favorite_entry_switch", true));
        ShadowLooper.idleMainLooper();
        assertTrue(told.contains("action_config_switch_favorite_entry_changed"));

        // Hiding discovery, then showing KanKan, which is opened from discovery, shows it again
        item(activity, R.id.setting_mine_discovery).getSwitch().performClick();
        assertFalse(PreferenceUtils2.getBoolean("pre_key_setting_discover_entry_switch", true));
        item(activity, R.id.setting_mine_kankan).getSwitch().performClick();
        assertEquals("0", CloudSettingServer.get().get("user_settings", "kankan_entry")[2]);
        item(activity, R.id.setting_mine_kankan).getSwitch().performClick();
        assertEquals("1", CloudSettingServer.get().get("user_settings", "kankan_entry")[2]);
        assertTrue(item(activity, R.id.setting_mine_discovery).getSwitch().isChecked());
        assertTrue(PreferenceUtils2.getBoolean("pre_key_setting_discover_entry_switch", false));

        MineLayoutSettingActivity again = openFromAppearance();
        assertFalse(item(again, R.id.setting_mine_favorite).getSwitch().isChecked());
    }
}
