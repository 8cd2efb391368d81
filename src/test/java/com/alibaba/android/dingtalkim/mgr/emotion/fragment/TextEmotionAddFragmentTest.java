package com.alibaba.android.dingtalkim.mgr.emotion.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.android.dingtalkim.topic.object.AllTextEmotionListResponseObject;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import unnamed.AppResources5;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TextEmotionAddFragmentTest {
    private FragmentActivity activity;

    /** Runs the main looper until the manager's worker and the server answers have come back. */
    private static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        AuthService.getInstance().autoLogin(3001L);
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "text_emotion_v4_enable_android", "true");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        // the emotion panel loads the person's list first
        TextEmotionManager.SingletonHolder.getInstance().refresh(null);
        settle();
    }

    /** Opens the add dialog as the emotion menu does. */
    private TextEmotionAddFragment.TextEmotionAddBuilder open() {
        TextEmotionAddFragment.TextEmotionAddBuilder builder =
                new TextEmotionAddFragment.TextEmotionAddBuilder(activity, activity.getSupportFragmentManager());
        builder.setEditMode(false);
        assertFalse(builder.isShowing());
        builder.createDialogFragment();
        settle();
        return builder;
    }

    @Test
    public void savesANewTextEmotionAndCloses() {
        final boolean[] changed = new boolean[1];
        TextEmotionAddFragment.TextEmotionAddBuilder builder = open();
        builder.changeListener = new TextEmotionChangeListener() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        };
        Dialog dialog = builder.dialogFragment.getDialog();
        EditText input = dialog.findViewById(AppResources5.IdRes.edit_text);
        input.setText("Nice work!");
        // at most 4 characters are kept
        assertEquals("Nice", input.getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        assertTrue(changed[0]);
        AllTextEmotionListResponseObject list = TextEmotionManager.SingletonHolder.getInstance().allTextEmotionList;
        assertNotNull(list);
        assertEquals("Nice", list.textEmotions.get(0).text);
        assertNotNull(TextEmotionManager.SingletonHolder.getInstance().findEmotionById(list.textEmotions.get(0).emotionId));
        assertFalse(builder.isShowing());
    }

    @Test
    public void anEmptyTextShowsTheHintAndKeepsTheDialog() {
        TextEmotionAddFragment.TextEmotionAddBuilder builder = open();
        Dialog dialog = builder.dialogFragment.getDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        TextView hint = dialog.findViewById(AppResources5.IdRes.tv_hint);
        assertEquals(activity.getString(AppResources5.StringRes.dd_emoji_select_edit_min_limit), hint.getText().toString());
        assertTrue(builder.isShowing());
    }
}
