package com.alibaba.android.user.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The guide popup of a setting: its title and message, closed by its close button.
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

    @Test
    public void showsTheGuideAndClosesIt() {
        SettingGuideDialogFragment fragment = show("Shortcuts", "Swipe left in a chat to use them");
        View view = fragment.getView();
        assertEquals("Shortcuts", ((TextView) view.findViewById(R.id.dialog_setting_guide_title)).getText().toString());
        assertEquals("Swipe left in a chat to use them", ((TextView) view.findViewById(R.id.dialog_setting_guide_msg)).getText().toString());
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
