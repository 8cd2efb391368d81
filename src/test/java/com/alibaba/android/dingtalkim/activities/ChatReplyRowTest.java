package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.adapters.BaseReplyMsgViewHolder;
import com.alibaba.android.dingtalkim.adapters.ReplyChatItem;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A reply in the chat: its row quotes the message replied to, and the quote leads to that message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatReplyRowTest {
    private static final long ME = 1001L;
    private static final long KIM = 1002L;
    private String cid;

    @Before
    public void setUp() {
        Conversation group = ChatScreens.signInWithTeam(ME);
        cid = group.conversationId();
    }

    /** Another person's reply and the person's own show as reply rows (from and to) with the reply over its quote. */
    @Test
    public void repliesShowAsRowsQuotingTheMessageRepliedTo() throws Exception {
        long question = ImServer.get().sendMessage(ME, cid, MessageContent.TYPE_TEXT, "Lunch at noon?").mid;
        ImServer.get().sendReply(KIM, cid, "Yes, see you", question, "Lee");
        long answer = ImServer.get().sendMessage(KIM, cid, MessageContent.TYPE_TEXT, "Table for two").mid;
        ImServer.get().sendReply(ME, cid, "Booked", answer, "Kim");

        ChatMsgActivity chat = ChatScreens.open(cid);
        List<ReplyChatItem> rows = replyRows(chat);
        assertEquals(2, rows.size());
        View from = row(rows.get(0));
        assertEquals("Yes, see you", text(from, R.id.tv_reply_text));
        assertEquals("Lee", text(from, R.id.tv_send_nick));
        assertEquals("Lunch at noon?", text(from, R.id.tv_quote_text));
        assertEquals(View.VISIBLE, from.findViewById(R.id.ll_quote_area).getVisibility());
        View to = row(rows.get(1));
        assertEquals("Booked", text(to, R.id.tv_reply_text));
        assertEquals("Table for two", text(to, R.id.tv_quote_text));
        assertTrue(to.getContentDescription().toString().contains("Booked"));
        assertFalse(rows.get(0).getItemLayoutId() == rows.get(1).getItemLayoutId());
    }

    /** A double tap on the quote goes to the message replied to, which was not listed. */
    @Test
    public void aDoubleTapOnTheQuoteGoesToTheMessageRepliedTo() throws Exception {
        long question = ImServer.get().sendMessage(ME, cid, MessageContent.TYPE_TEXT, "Who joins?").mid;
        for (int i = 0; i < 25; i++) {
            ImServer.get().sendMessage(KIM, cid, MessageContent.TYPE_TEXT, "m" + i);
        }
        ImServer.get().sendReply(KIM, cid, "Me", question, "Lee");
        ChatMsgActivity chat = ChatScreens.open(cid);
        assertFalse(listed(chat, question));

        View quote = row(replyRows(chat).get(0)).findViewById(R.id.ll_quote_area);
        long now = SystemClock.uptimeMillis();
        quote.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        quote.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        quote.dispatchTouchEvent(MotionEvent.obtain(now + 120, now + 120, MotionEvent.ACTION_DOWN, 5, 5, 0));
        quote.dispatchTouchEvent(MotionEvent.obtain(now + 120, now + 160, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(listed(chat, question));
    }

    /** A long press on the quote opens the message's menu, as on any row. */
    @Test
    public void aLongPressOnTheQuoteOpensTheMessagesMenu() throws Exception {
        long question = ImServer.get().sendMessage(ME, cid, MessageContent.TYPE_TEXT, "Ready?").mid;
        ImServer.get().sendReply(KIM, cid, "Almost", question, "Lee");
        ChatMsgActivity chat = ChatScreens.open(cid);

        View quote = row(replyRows(chat).get(0)).findViewById(R.id.ll_quote_area);
        long now = SystemClock.uptimeMillis();
        quote.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertNotNull(chat.getChatMenu());
        assertTrue(chat.getChatMenu().isShowing());
    }

    /** A reply to a reply quotes the reply's words; a reply quotes a picture by its kind. */
    @Test
    public void aQuoteTellsTheMessageRepliedToByItsContent() throws Exception {
        long question = ImServer.get().sendMessage(ME, cid, MessageContent.TYPE_TEXT, "Who joins?").mid;
        long first = ImServer.get().sendReply(KIM, cid, "Me", question, "Lee").mid;
        ImServer.get().sendReply(ME, cid, "Great", first, "Kim");
        long picture = ImServer.get().sendMessage(KIM, cid, 2, "/sdcard/a.png").mid;
        ImServer.get().sendReply(ME, cid, "Nice", picture, "Kim");

        ChatMsgActivity chat = ChatScreens.open(cid);
        int last = chat.chatAdapter.getCount() - 1;
        assertEquals("Me", text(rowAt(chat, last - 2), R.id.tv_quote_text));
        BaseReplyMsgViewHolder.ReplyContent quoted = BaseReplyMsgViewHolder.parseReplyContent(chat.chatAdapter.getItem(last));
        assertEquals("/sdcard/a.png", quoted.imageContent.url);
        assertEquals(View.VISIBLE, rowAt(chat, last).findViewById(R.id.iv_quote_img).getVisibility());
    }

    /** A reply to a message the person cannot see (its source is not at hand) still gets its row. */
    @Test
    public void aReplyToAMessageNotSeenStillGetsItsRow() throws Exception {
        long note = ImServer.get().keepLocal(KIM, cid, MessageContent.TYPE_TEXT, "Note to self", false, 0L, null).mid;
        ImServer.get().sendReply(KIM, cid, "Done", note, "Kim");

        ChatMsgActivity chat = ChatScreens.open(cid);
        assertEquals(1, replyRows(chat).size());
    }

    private static List<ReplyChatItem> replyRows(ChatMsgActivity chat) {
        ListView list = chat.chatListView.getListView();
        List<ReplyChatItem> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof ReplyChatItem) {
                rows.add((ReplyChatItem) tag);
            }
        }
        return rows;
    }

    /** The row the chat makes for the message at the position. */
    private static View rowAt(ChatMsgActivity chat, int position) {
        View row = chat.chatAdapter.getView(position, null, chat.chatListView.getListView());
        assertTrue(row.getTag() instanceof ReplyChatItem);
        return row;
    }

    /** The list's row of the reply. */
    private static View row(ReplyChatItem item) {
        View row = item.getReplyTextView();
        while (row.getParent() instanceof View && !(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean listed(ChatMsgActivity chat, long mid) {
        ListView list = chat.chatListView.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object holder = list.getChildAt(i).getTag();
            if (holder instanceof AbsChatViewHolder && ((AbsChatViewHolder) holder).messageId == mid) {
                return true;
            }
        }
        return false;
    }
}
