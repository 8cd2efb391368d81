package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.models.MessagesSelectManager;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import unnamed.MessageMenus;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatMultiSelectTest {
    private static final long ME = 1001L;
    private Conversation group;

    @Before
    public void setUp() {
        AuthService.getInstance().autoLogin(ME);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(ME, 1002L));
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                group = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, params);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChatMsgActivity open(String cid) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/conversation?cid=" + cid));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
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
        ChatMsgActivity chat = open(group.conversationId());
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
