package com.alibaba.android.dingtalkim.mgr.emotion.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ListAdapter;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionListItemView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionListView;
import com.alibaba.wukong.Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppResources5;
import unnamed.ChatCacheManager;
import unnamed.EmojiInfo;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SelectEmotionDialogFragmentTest {
    private FragmentActivity activity;
    private EmotionGridView.EmotionItem picked;
    private String failure;

    private final Callback<EmotionGridView.EmotionItem> callback = new Callback<EmotionGridView.EmotionItem>() {
        @Override
        public void onSuccess(EmotionGridView.EmotionItem item) {
            picked = item;
        }

        @Override
        public void onException(String code, String reason) {
            failure = code + ":" + reason;
        }

        @Override
        public void onProgress(EmotionGridView.EmotionItem item, int progress) {
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
    }

    private SelectEmotionDialogFragment open() {
        SelectEmotionDialogFragment.showEmotionDialog(activity, callback);
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        SelectEmotionDialogFragment fragment = (SelectEmotionDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("SelectEmotionDialogFragment");
        assertNotNull(fragment);
        assertTrue(fragment.getDialog().isShowing());
        return fragment;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingAnEmotionReportsItKeepsItAsRecentAndCloses() {
        SelectEmotionDialogFragment fragment = open();
        EmotionListView list = (EmotionListView) fragment.getDialog().findViewById(AppResources5.IdRes.emotion_list);
        ListAdapter rows = list.getAdapter();
        // the default emojis are loaded and shown, seven to a row
        assertTrue(rows.getCount() > 100);
        EmotionListItemView firstRow = (EmotionListItemView) rows.getView(0, null, list);
        assertEquals(7, firstRow.emotionViews.size());

        firstRow.emotionViews.get(2).performClick();
        idle();

        assertNotNull(picked);
        String key = ((EmojiInfo) picked.data).key;
        assertEquals(key, ChatCacheManager.getInstance().getRecentEmotions().get(0));
        assertNull(failure);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SelectEmotionDialogFragment"));
    }

    @Test
    public void theTopBackButtonCancels() {
        SelectEmotionDialogFragment fragment = open();
        fragment.getDialog().findViewById(AppResources5.IdRes.back).performClick();
        idle();
        assertEquals("-1:cancel by click top back", failure);
        assertNull(picked);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SelectEmotionDialogFragment"));
    }

    @Test
    public void theBackKeyCancelsOnceAndIgnoresRepeats() {
        SelectEmotionDialogFragment fragment = open();
        Dialog dialog = fragment.getDialog();
        KeyEvent repeat = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1);
        dialog.dispatchKeyEvent(repeat);
        assertNull(failure);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("-1:cancel by click keycode back", failure);
    }

    @Test
    public void aFinishedActivityGetsNoPicker() {
        activity.finish();
        SelectEmotionDialogFragment.showEmotionDialog(activity, callback);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SelectEmotionDialogFragment"));
        assertFalse(picked != null || failure != null);
    }
}
