package com.alibaba.android.user.settings.utils;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.wukong.settings.CloudSetting;

import unnamed.PreferenceUtils2;

/**
 * The person's settings of the mine page that live in their cloud settings: the KanKan entry
 * ("user_settings"/"kankan_entry", "1" shown) and parental control.
 */
public final class SettingsUtils {

    private SettingsUtils() {
    }

    /** Whether a parent has turned on parental control for this (student) account. */
    public static boolean isParentalControlOn() {
        return PreferenceUtils2.getBoolean("pref_student_world_close_by_parents", false);
    }

    /** Whether the KanKan entry is shown; it is until the person hides it. */
    public static boolean isKanKanChecked() {
        return !"0".equals(CloudSettingMemCache.getInstance().getValue("user_settings", "kankan_entry"));
    }

    /** Whether the person's moments are hidden: by parental control, or the KanKan entry hidden. */
    public static boolean isMomentsHidden() {
        return isParentalControlOn() || !isKanKanChecked();
    }

    /**
     * Saves the KanKan entry (1 shown, 0 hidden). KanKan is opened from discovery, so showing it
     * turns the discovery entry on too.
     */
    public static void updateKanKanSwitch(Activity activity, int status, DtSwitchView discoverySwitch) {
        CloudSettingMemCache.getInstance().setValue("user_settings", "kankan_entry", String.valueOf(status),
                CloudSetting.EffectScopeType.ALL);
        if (status == 1 && discoverySwitch != null && !discoverySwitch.isChecked()) {
            discoverySwitch.setChecked(true);
        }
    }
}
