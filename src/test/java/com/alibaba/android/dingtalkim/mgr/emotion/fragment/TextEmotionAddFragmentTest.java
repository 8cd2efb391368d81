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
import android.widget.ListView;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.activities.ChatScreens;
import com.alibaba.android.dingtalkim.views.menu.MenuPopupWindow;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.server.ImServer;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import unnamed.ChatMenuConstants;
import unnamed.MenuItem2;
import unnamed.TextEmotionMenuItem;
import unnamed.TextEmotionMenuUtils;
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

    /**
     * Opened as a person does: a message's menu in the chat, its emotion tabs, the text emotion tab's add item.
     * The text saved is kept by the server and then offered in the menu's text emotions.
     */
    @Test
    public void aTextEmotionAddedFromTheChatsMenuIsThenOffered() throws Exception {
        Conversation group = ChatScreens.signInWithTeam(3001L);
        ImServer.get().sendMessage(1002L, group.conversationId(), 1, "hello");
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        ListView list = chat.chatListView.getListView();
        int position = list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position - list.getFirstVisiblePosition()), position, 0L);
        MenuPopupWindow window = (MenuPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextEmotionMenuUtils.currentMenuItem = null;
        window.getHeaderAdapter().clickListener.onClick(ChatMenuConstants.MenuItems.scrollDown);
        assertTrue(window.getHeaderItems().contains(ChatMenuConstants.MenuItems.emojiTabMore));
        window.getHeaderAdapter().clickListener.onClick(ChatMenuConstants.MenuItems.emojiTabMore);
        settle();
        window.getMenuAdapter().clickListener.onClick(textEmotionItem(window, null));
        settle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(AppResources5.IdRes.edit_text);
        input.setText("Nice work!");
        // at most 4 characters are kept
        assertEquals("Nice", input.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        assertFalse(dialog.isShowing());
        assertEquals("Nice", ImServer.get().listTextEmotions(3001L).get(0).text);
        assertNotNull(textEmotionItem(window, "Nice"));
    }

    /** The menu's text emotion item of the text (null: its add item). */
    private static MenuItem2 textEmotionItem(MenuPopupWindow window, String text) {
        for (MenuItem2 item : window.getMenuItems()) {
            if (item instanceof TextEmotionMenuItem) {
                TextEmotionMenuItem emotion = (TextEmotionMenuItem) item;
                if (text == null ? emotion.emotion == null : emotion.emotion != null && text.equals(emotion.emotion.text)) {
                    return item;
                }
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "text_emotion_v4_enable_android", "false");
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

    /** Closed with the back key, the add dialog gives the screen back its keyboard mode. */
    @Test
    public void theBackKeyGivesTheScreenItsKeyboardModeBack() {
        TextEmotionAddFragment.TextEmotionAddBuilder builder = open();
        assertEquals(48, activity.getWindow().getAttributes().softInputMode);
        builder.dialogFragment.getDialog().onBackPressed();
        settle();

        assertFalse(builder.isShowing());
        assertEquals(34, activity.getWindow().getAttributes().softInputMode);
    }
}
