package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.models.MessagesSelectManager;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import unnamed.MessageMenus;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatMultiSelectTest {
    private static final long ME = 1001L;
    private Conversation group;

    @Before
    public void setUp() {
        group = ChatScreens.signInWithTeam(ME);
    }

    private static boolean shownChosen(ChatMsgActivity chat, int position) {
        ListView list = chat.chatListView.getListView();
        return chat.chatAdapter.getView(position, null, list).isActivated();
    }

    private static void tap(ChatMsgActivity chat, int position) {
        ListView list = chat.chatListView.getListView();
        int at = position + list.getHeaderViewsCount();
        list.performItemClick(chat.chatAdapter.getView(position, null, list), at, chat.chatAdapter.getItemId(position));
    }

    /**
     * Multiple choice in a message's menu enters the chat's multi-select with that message chosen: its row shows it,
     * the select bar stands in place of the input; a tap on another row chooses it and a second tap unchooses it, no
     * more than the most are chosen, and back leaves the multi-select with nothing chosen.
     */
    @Test
    public void multipleChoiceMarksTheChosenRowsAndBackLeavesIt() throws Exception {
        ImServer.get().sendMessage(1002L, group.conversationId(), 1, "one");
        ImServer.get().sendMessage(1002L, group.conversationId(), 1, "two");
        ImServer.get().sendMessage(1002L, group.conversationId(), 1, "three");
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        ListView list = chat.chatListView.getListView();
        Message first = chat.chatAdapter.getItem(0);
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, list.getHeaderViewsCount(), first.messageId()));
        assertTrue(chat.getChatMenu().isShowing());
        ChatMsgActivityTest.menuWindow().getMenuAdapter().clickListener.onClick(MessageMenus.MenuItems.multiChoice);
        shadowOf(Looper.getMainLooper()).idle();

        MessagesSelectManager manager = chat.getMessagesSelectManager();
        assertTrue(manager.selectMode);
        assertTrue(manager.isMessageSelected(first));
        assertTrue(shownChosen(chat, 0));
        assertFalse(shownChosen(chat, 1));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_msg_select_menu).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.chat_msg_input_bar).getVisibility());

        tap(chat, 1);
        assertTrue(shownChosen(chat, 1));
        assertEquals(2, manager.selectedMessages.size());
        tap(chat, 1);
        assertFalse(shownChosen(chat, 1));
        int most = MessagesSelectManager.maxSelectCount;
        try {
            MessagesSelectManager.maxSelectCount = 2;
            tap(chat, 1);
            tap(chat, 2);
            assertTrue(shownChosen(chat, 1));
            assertFalse(shownChosen(chat, 2));
        } finally {
            MessagesSelectManager.maxSelectCount = most;
        }

        chat.onBackPressed();
        assertFalse(chat.isFinishing());
        assertFalse(manager.selectMode);
        assertFalse(shownChosen(chat, 0));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_msg_input_bar).getVisibility());
        tap(chat, 2);
        assertTrue(manager.selectedMessages.isEmpty());
    }
}
