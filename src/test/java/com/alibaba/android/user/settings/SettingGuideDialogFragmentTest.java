package com.alibaba.android.user.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.settings.activity.MsgSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The guide popup of a setting, shown by the guide link after a setting's hint: its title and
 * message, closed by its close button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SettingGuideDialogFragmentTest {

    private static SettingGuideDialogFragment show(String title, String message) {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.UserTheme);
        AppCompatActivity activity = controller.setup().get();
        SettingGuideDialogFragment fragment = new SettingGuideDialogFragment();
        fragment.title = title;
        fragment.message = message;
        fragment.show(activity.getSupportFragmentManager(), "guide");
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @After
    public void guideLinksOff() {
        GaeaConfigInterface.getInstance().updateModuleConfig("general", "enable_setting_guide_android", "false");
    }

    @Test
    public void aSettingsGuideLinkShowsItsGuideWhichCloses() {
        GaeaConfigInterface.getInstance().updateModuleConfig("general", "enable_setting_guide_android", "true");
        MsgSettingActivity settings = Robolectric.buildActivity(MsgSettingActivity.class, new Intent()).setup().get();
        TextView hint = (TextView) settings.findViewById(R.id.setting_one_line_mode_hint);
        ClickableSpan[] links = ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class);
        assertEquals(1, links.length);

        links[0].onClick(hint);
        settings.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        SettingGuideDialogFragment fragment =
                (SettingGuideDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingGuideHelper");
        View view = fragment.getView();
        assertEquals(settings.getString(R.string.setting_one_line_mode),
                ((TextView) view.findViewById(R.id.dialog_setting_guide_title)).getText().toString());
        assertEquals(settings.getString(R.string.dt_setting_one_line_mode_popup),
                ((TextView) view.findViewById(R.id.dialog_setting_guide_msg)).getText().toString());
        assertTrue(fragment.getDialog().isShowing());

        view.findViewById(R.id.dialog_setting_guide_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.isAdded());
    }

    @Test
    public void anEmptyMessageIsHidden() {
        SettingGuideDialogFragment fragment = show("Shortcuts", "");
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.dialog_setting_guide_msg).getVisibility());
    }
}
