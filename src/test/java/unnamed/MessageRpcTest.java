package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.message.PaginationMessageObject;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The message RPC against the in-process messaging server, and the program's paging of a chat through it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MessageRpcTest {
    private static final long ME = 7101L;
    private static final long OTHER = 7102L;
    private ImServer.Conv group;

    @Before
    public void setUp() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        group = ImServer.get().createGroup(ME, "Rpc team", null, 0, Arrays.asList(ME, OTHER, 7103L), null);
    }

    static final class Result<T> implements Callback<T> {
        boolean done;
        T value;
        String code;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onException(String code, String reason) {
            this.code = code;
            done = true;
        }

        @Override
        public void onProgress(T data, int progress) {
        }

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 300 && !done; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    private MessageImpl text(String text) {
        MessageImpl message = MessageImpl.newInstance();
        message.mContent = new MessageImpl.TextContentImpl(text);
        message.mConversation = ConversationCache.getInstance().queryByCid(group.cid);
        return message;
    }

    /** A replay's barrage shows the group's messages of the record's time, oldest first, paged from the server. */
    @Test
    public void aRecordsBarrageListsTheGroupsMessagesPagedThroughTheRpc() throws Exception {
        long start = System.currentTimeMillis();
        ImServer.get().sendMessage(OTHER, group.cid, 1, "first");
        ImServer.get().sendMessage(ME, group.cid, 1, "second");
        RecordBarrageFrame frame = new RecordBarrageFrame(RuntimeEnvironment.application, new LiveInteractionSettingObject(),
                new DDCallback<LiveInteractionSettingObject>() {
                    @Override
                    public void onSuccess(LiveInteractionSettingObject setting) {
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                    }
                });
        frame.bindRecyclerView(new RecyclerView(RuntimeEnvironment.application));
        frame.start(group.cid, "no-such-live", start, 60000L);
        for (int i = 0; i < 300 && frame.adapter.adapter.getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, frame.adapter.adapter.getItemCount());
        assertEquals("first", ((TextBarrageData) frame.adapter.adapter.getItem(0)).content);
        assertEquals("second", ((TextBarrageData) frame.adapter.adapter.getItem(1)).content);
        frame.stop();
    }

    /** A page anchored on a message holds the count after it, the anchor left out; the newest come first. */
    @Test
    public void aConversationsRpcPageLeavesOutItsAnchor() throws Exception {
        ImServer.Msg first = ImServer.get().sendMessage(ME, group.cid, 1, "a");
        ImServer.get().sendMessage(ME, group.cid, 1, "b");
        ImServer.get().sendMessage(ME, group.cid, 1, "c");
        ConversationImpl conversation = ConversationCache.getInstance().queryByCid(group.cid);
        MessageImpl anchor = text("a");
        anchor.mMid = first.mid;
        anchor.mCreatedAt = first.createdAt;
        Result<List<Message>> page = new Result<List<Message>>();
        conversation.listRpcMessages(anchor, 1, true, page);
        page.await();
        assertEquals(1, page.value.size());
        assertEquals("b", ((MessageContent.TextContent) page.value.get(0).messageContent()).text());

        Result<List<Message>> older = new Result<List<Message>>();
        conversation.listRpcMessages(null, 2, false, older);
        older.await();
        assertEquals("c", ((MessageContent.TextContent) older.value.get(0).messageContent()).text());
        assertEquals("b", ((MessageContent.TextContent) older.value.get(1).messageContent()).text());
    }

    /** Paging refuses an empty conversation id before asking; an anchored page asks for one more than the count. */
    @Test
    public void listMessagesRefusesAnEmptyConversationAndCountsTheAnchorIn() throws Exception {
        Result<PaginationMessageObject> refused = new Result<PaginationMessageObject>();
        new MessageRpc().listMessages("", null, true, 20, refused);
        assertEquals("101002", refused.code);

        ImServer.Msg first = ImServer.get().sendMessage(ME, group.cid, 1, "a");
        ImServer.get().sendMessage(ME, group.cid, 1, "b");
        MessageImpl anchor = text("a");
        anchor.mMid = first.mid;
        anchor.mCreatedAt = first.createdAt;
        Result<PaginationMessageObject> page = new Result<PaginationMessageObject>();
        new MessageRpc().listMessages(group.cid, anchor, true, 1, page);
        page.await();
        assertEquals(2, page.value.messages.size());
        assertEquals(first.mid, page.value.messages.get(0).messageId());
        assertFalse(page.value.hasMore);
    }

    /** A sent message takes the server's id and time and is sent; its unread count only goes down. */
    @Test
    public void aSentMessageTakesTheServersIdAndItsUnreadCountOnlyGoesDown() throws Exception {
        MessageImpl message = text("hello");
        message.mUnreadCount = 5;
        Result<MessageImpl> sent = new Result<MessageImpl>();
        new MessageRpc().sendMessage(message, sent);
        sent.await();
        assertTrue(sent.value == message);
        List<ImServer.Msg> kept = ImServer.get().listMessages(ME, group.cid);
        assertEquals("hello", kept.get(kept.size() - 1).text);
        assertEquals(kept.get(kept.size() - 1).mid, message.messageId());
        assertEquals(Message.MessageStatus.SENT, message.status());
        assertEquals(2, message.mUnreadCount);
        assertEquals(2, message.mTotalCount);

        MessageImpl again = text("again");
        Result<MessageImpl> second = new Result<MessageImpl>();
        new MessageRpc().sendMessage(again, second);
        second.await();
        assertEquals(0, again.mUnreadCount);

        Result<MessageImpl> none = new Result<MessageImpl>();
        new MessageRpc().sendMessage(null, none);
        assertEquals("101002", none.code);
    }

    /** Forwarded copies land in the target, as the person's own, read and marked forwarded by their uuid. */
    @Test
    public void forwardedCopiesAreThePersonsOwnInTheTarget() throws Exception {
        ImServer.Msg source = ImServer.get().sendMessage(OTHER, group.cid, 1, "news");
        String target = ImServer.get().createGroup(ME, "Target", null, 0, Arrays.asList(ME, 7104L), null).cid;
        MessageImpl message = text("news");
        message.mMid = source.mid;
        message.mSenderId = OTHER;
        Result<List<MessageImpl>> forwarded = new Result<List<MessageImpl>>();
        new MessageRpc().forwardMessages(Collections.singletonList(message), target, forwarded);
        forwarded.await();
        MessageImpl copy = forwarded.value.get(0);
        assertEquals(target, copy.conversation().conversationId());
        assertEquals(ME, copy.senderId());
        assertTrue(copy.iHaveRead());
        List<ImServer.Msg> there = ImServer.get().listMessages(ME, target);
        assertEquals("news", there.get(0).text);
        assertEquals(there.get(0).mid, copy.messageId());

        Result<List<MessageImpl>> empty = new Result<List<MessageImpl>>();
        new MessageRpc().forwardMessages(Collections.<MessageImpl>emptyList(), target, empty);
        assertEquals("101002", empty.code);
    }

    /** Copies forwarded through the transform batch are the server's messages of the target, marked forwarded. */
    @Test
    public void copiesForwardedWithTransformAreMarkedForwarded() throws Exception {
        ImServer.Msg source = ImServer.get().sendMessage(OTHER, group.cid, 1, "turned");
        String target = ImServer.get().createGroup(ME, "Target", null, 0, Arrays.asList(ME, 7105L), null).cid;
        MessageImpl message = text("turned");
        message.mMid = source.mid;
        Result<List<MessageImpl>> forwarded = new Result<List<MessageImpl>>();
        new MessageRpc().forwordMessagesWithTransform(Collections.singletonList(message), target, forwarded);
        forwarded.await();
        MessageImpl copy = forwarded.value.get(0);
        assertEquals("1", copy.mExtension.get("isForwardMsg"));
        assertEquals(target, copy.conversation().conversationId());
        assertEquals(ImServer.get().listMessages(ME, target).get(0).mid, copy.messageId());

        Result<List<MessageImpl>> unseen = new Result<List<MessageImpl>>();
        message.mMid = 1L;
        new MessageRpc().forwordMessagesWithTransform(Collections.singletonList(message), target, unseen);
        unseen.await();
        assertEquals("404", unseen.code);
    }

    /** A message is fetched within the conversation named; removed, it is gone for the person only. */
    @Test
    public void aMessageIsFetchedInItsConversationAndRemovedForThePersonOnly() throws Exception {
        ImServer.Msg m = ImServer.get().sendMessage(ME, group.cid, 1, "keep?");
        Result<MessageImpl> got = new Result<MessageImpl>();
        new MessageRpc().getMessageById2(m.mid, group.cid, got);
        got.await();
        assertEquals("keep?", ((MessageContent.TextContent) got.value.messageContent()).text());
        assertEquals(group.cid, got.value.conversation().conversationId());

        Result<MessageImpl> elsewhere = new Result<MessageImpl>();
        new MessageRpc().getMessageById2(m.mid, "0:404", elsewhere);
        elsewhere.await();
        assertEquals("404", elsewhere.code);

        Result<Void> removed = new Result<Void>();
        new MessageRpc().removeMessages(Collections.singletonList(m.mid), removed);
        removed.await();
        assertNull(removed.code);
        Result<List<MessageImpl>> mine = new Result<List<MessageImpl>>();
        new MessageRpc().listMessagesByIds(Collections.singletonList(m.mid), mine);
        mine.await();
        assertTrue(mine.value.isEmpty());
        assertEquals(1, ImServer.get().listMessages(OTHER, group.cid).size());
    }
}
