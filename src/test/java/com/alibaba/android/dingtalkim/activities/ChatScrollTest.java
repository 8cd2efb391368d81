package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;


/** The chat's message list as it scrolls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatScrollTest {
    private static final long ME = 1001L;
    private Conversation group;

    @Before
    public void setUp() {
        group = ChatScreens.signInWithTeam(ME);
    }

    /** The program's conversation link goes through the link screen to the chat. */
    /**
     * Once the list starts moving, an open message menu closes; a redraw asked for while it moves (a group nickname
     * changed) waits until the list comes to rest, and is made then, once.
     */
    @Test
    public void aScrollClosesTheMenuAndARedrawWaitsForRest() throws Exception {
        ImServer.get().sendMessage(1002L, group.conversationId(), 1, "hi");
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        ListView list = chat.chatListView.getListView();
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, list.getHeaderViewsCount(),
                chat.chatAdapter.getItem(0).messageId()));
        assertTrue(chat.getChatMenu().isShowing());

        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertFalse(chat.getChatMenu().isShowing());

        final int[] redraws = {0};
        chat.chatAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("action_group_nick_updated"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, redraws[0]);

        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, redraws[0]);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, redraws[0]);
    }
}
