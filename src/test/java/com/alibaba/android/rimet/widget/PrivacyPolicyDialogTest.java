package com.alibaba.android.rimet.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The privacy prompts: a refusal leads to the second prompt, a second refusal to the last one, whose
 * refusal closes the screen; an agreement on a follow-up prompt reaches the host like one on the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PrivacyPolicyDialogTest {
    private final int[] agreed = new int[1];

    @Test
    public void eachRefusalLeadsToTheNextPromptAndTheLastClosesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyPolicyDialog first = show(activity);
        assertTrue(((TextView) first.findViewById(com.taobao.taopai.sdk.R.id.privacy_detail_text)).getText().toString().contains("Privacy Policy"));

        Dialog second = refuse(first);
        assertEquals("Agree to the Privacy Policy?", ((TextView) second.findViewById(com.taobao.taopai.sdk.R.id.title_text)).getText().toString());
        Dialog third = refuse(second);
        assertEquals(View.GONE, third.findViewById(com.taobao.taopai.sdk.R.id.title_text).getVisibility());
        refuse(third);

        assertTrue(activity.isFinishing());
        assertEquals(0, agreed[0]);
        SharedPreferences counts = activity.getSharedPreferences("privacy", 0);
        assertEquals(1, counts.getInt("privacy_popup_disagree_first", 0));
        assertEquals(1, counts.getInt("privacy_popup_disagree_second", 0));
        assertEquals(1, counts.getInt("privacy_popup_disagree_third", 0));
    }

    @Test
    public void agreeingOnTheSecondPromptReachesTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog second = refuse(show(activity));
        second.findViewById(com.taobao.taopai.sdk.R.id.dialog_i_know).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, agreed[0]);
        assertFalse(second.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.getSharedPreferences("privacy", 0).getInt("privacy_popup_agree_second", 0));
    }

    private PrivacyPolicyDialog show(Activity activity) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
        dialog.callback = new PrivacyPolicyDialog.PrivacyDialogCallback() {
            @Override
            public void onAgree() {
                agreed[0]++;
            }
        };
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** Taps the prompt's refusal; the next prompt, if one shows, is returned. */
    private static Dialog refuse(Dialog dialog) {
        dialog.findViewById(com.taobao.taopai.sdk.R.id.dialog_i_disagree).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
