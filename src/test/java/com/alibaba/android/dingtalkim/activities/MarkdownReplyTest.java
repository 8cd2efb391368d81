package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import unnamed.MarkdownReplyHandler;
import unnamed.RenderContext;

/** A markdown reply to a message of the chat, sent through the chat's sender. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MarkdownReplyTest {
    private static final long ME = 1001L;
    private static final long KIM = 1002L;
    private Conversation group;
    private MarkdownReplyInfo info;

    @Before
    public void setUp() throws Exception {
        group = ChatScreens.signInWithTeam(ME);
        info = new MarkdownReplyInfo();
        info.sourceMessage = MessageImpl.from(ImServer.get().sendMessage(KIM, group.conversationId(), MessageContent.TYPE_TEXT, "Lunch?"), group);
        info.senderNick = "Kim";
        info.quoteTitle = "Kim: Lunch?";
    }

    private List<ImServer.Msg> messages() throws Exception {
        return ImServer.get().listMessages(ME, group.conversationId());
    }

    /** The reply goes to the server as a reply to the message, its mention shown by name, its markdown rendered. */
    @Test
    public void theReplyIsSentToTheMessageRepliedTo() throws Exception {
        MessageBuilderParam param = new MessageBuilderParam();
        param.text = "Yes @1002";
        param.atOpenIds = new HashMap<>();
        param.atOpenIds.put(KIM, "Kim");
        RenderContext context = new RenderContext();

        assertTrue(new MarkdownReplyHandler(info).handleReply(context, new ChatMessageSender(group), param, null));

        List<ImServer.Msg> all = messages();
        ImServer.Msg reply = all.get(all.size() - 1);
        assertEquals(ImServer.TYPE_REPLY, reply.type);
        assertEquals(info.sourceMessage.messageId(), reply.replyTo);
        assertEquals("Kim", reply.replyNick);
        assertEquals("Yes @Kim", reply.text);
        assertEquals("Kim", reply.atOpenIds.get(KIM));
        assertNotNull(context.renderCache.get(0L).document);
    }

    /** A quote as long as the limit is refused and nothing is sent. */
    @Test
    public void aQuoteTooLongIsNotSent() throws Exception {
        MessageBuilderParam param = new MessageBuilderParam();
        StringBuilder text = new StringBuilder();
        while (text.length() < 500) {
            text.append('a');
        }
        param.text = text.toString();
        int before = messages().size();

        assertFalse(new MarkdownReplyHandler(info).handleReply(new RenderContext(), new ChatMessageSender(group), param, null));

        assertEquals(before, messages().size());
    }
}
