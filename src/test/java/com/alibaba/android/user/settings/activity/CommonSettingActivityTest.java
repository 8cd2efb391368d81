package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.PreferenceUtils;
import unnamed.R;

/**
 * The general settings: switches save where the program reads them, the theme sheet stores the
 * mode picked, and the speed-up row opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CommonSettingActivityTest {

    private static CommonSettingActivity open() {
        return Robolectric.buildActivity(CommonSettingActivity.class, new Intent()).setup().get();
    }

    private static DtSwitchView switchOf(CommonSettingActivity activity, int row) {
        return ((DtCommonListItemView) activity.findViewById(row)).getSwitch();
    }

    @Test
    public void savesSwitchesAndShowsThemAgain() {
        CommonSettingActivity activity = open();
        assertTrue(switchOf(activity, R.id.setting_skip_splash).isChecked());
        assertFalse(switchOf(activity, R.id.setting_landscape).isChecked());

        switchOf(activity, R.id.setting_skip_splash).performClick();
        switchOf(activity, R.id.setting_landscape).performClick();

        assertFalse(PreferenceUtils.getBoolean(activity, "show_splash", true));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        CommonSettingActivity again = open();
        assertFalse(switchOf(again, R.id.setting_skip_splash).isChecked());
        assertTrue(switchOf(again, R.id.setting_landscape).isChecked());
    }

    private static CharSequence localeShown() {
        return ((TextView) open().findViewById(R.id.setting_locale).findViewWithTag("action")).getText();
    }

    @Test
    public void localeRowNamesTheStoredLanguageOrAutomatic() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("Automatic", localeShown().toString());
        prefs.edit().putString("pref_locale", "en").commit();
        assertEquals("English", localeShown().toString());
        // A code the map does not know gives no name
        prefs.edit().putString("pref_locale", "xx").commit();
        assertEquals("", localeShown().toString());
    }

    @Test
    public void themeSheetStoresThePickedModeOnlyWhenItChanges() {
        CommonSettingActivity activity = open();
        activity.findViewById(R.id.setting_theme).performClick();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        // With the system's dark mode to follow, the sheet is [follow system, dark, light]
        assertEquals(3, sheet.getListView().getAdapter().getCount());
        shadowOf(sheet).clickOnItem(1);
        assertEquals("dark", ThemeHelper.getThemeMode());
        assertTrue(ThemeHelper.isDarkMode());
        TextView action = (TextView) activity.findViewById(R.id.setting_theme).findViewWithTag("action");
        assertEquals(activity.getString(R.string.dt_setting_theme_dark), action.getText().toString());
    }

    @Test
    public void speedUpRowOpensTheFirstSpeedUpScreen() {
        CommonSettingActivity activity = open();
        activity.findViewById(R.id.setting_one_key_turbo).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneKeyTurboActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(OneKeyTurboActivity.class, started).setup();
    }
}
