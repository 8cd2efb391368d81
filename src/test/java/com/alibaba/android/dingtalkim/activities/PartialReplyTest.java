package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObject;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import unnamed.PartialReplyManager;
import unnamed.PartialReplySpan;

/** The parts of a message's text that others replied to, as the chat shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PartialReplyTest {
    private static final long ME = 1001L;
    private String cid;
    private ImServer.Msg source;

    @Before
    public void setUp() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        cid = ImServer.get().createGroup(ME, "Team", null, 0, Arrays.asList(ME, 1002L), null).cid;
        source = ImServer.get().sendMessage(1002L, cid, 1, "hello big world");
        switchPartialReply("true");
    }

    @After
    public void tearDown() {
        switchPartialReply("false");
    }

    private static void switchPartialReply(String on) {
        GaeaConfigInterface.getInstance().updateModuleConfig(GaeaConfigKey.REPLY_PART_OF_TEXT.getModule(),
                GaeaConfigKey.REPLY_PART_OF_TEXT.getValue(), on);
    }

    private ChatMsgActivity openChat() {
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

    /** The text of the chat's first row (its holder's). */
    private static TextView rowText(ChatMsgActivity chat) {
        android.view.View row = chat.chatAdapter.getView(0, null, new android.widget.FrameLayout(chat));
        return ((com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder) row.getTag()).getStatusTextView();
    }

    private static String marked(Spanned text) {
        StringBuilder sb = new StringBuilder();
        for (PartialReplySpan span : text.getSpans(0, text.length(), PartialReplySpan.class)) {
            sb.append('[').append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append(']');
        }
        return sb.toString();
    }

    /**
     * The server's record of the parts replied to (ends inclusive) marks them in the chat's row: overlapping
     * parts as one; a record that changed marks its new parts, not the ones kept from before.
     */
    @Test
    public void thePartsRepliedToAreMarkedInTheChat() {
        source.extension.put("partialReplyMsgs", "[{\"idxStart\":6,\"idxEnd\":8},{\"idxStart\":7,\"idxEnd\":14}]");
        ChatMsgActivity chat = openChat();
        assertEquals(1, chat.chatAdapter.getCount());
        TextView row = rowText(chat);
        assertEquals("hello big world", row.getText().toString());
        assertEquals("[big world]", marked((Spanned) row.getText()));

        Message shown = chat.chatAdapter.getItem(0);
        shown.updateLocalExtension("partialReplyMsgs", "[{\"idxStart\":0,\"idxEnd\":4}]");
        row = rowText(chat);
        assertEquals("[hello]", marked((Spanned) row.getText()));
    }

    /** A reply quotes only the part it answers, with a mark where the source's text goes on. */
    @Test
    public void aReplyQuotesOnlyThePartItAnswers() {
        ChatMsgActivity chat = openChat();
        Message shown = chat.chatAdapter.getItem(0);
        PartialReplyObject part = new PartialReplyObject();
        part.idxStart = 6;
        part.idxEnd = 8;
        assertEquals("Reply to part: \u2026big\u2026", PartialReplyManager.clipPartialText("hello big world", shown, part, 4));

        switchPartialReply("false");
        assertEquals("hello big world", PartialReplyManager.clipPartialText("hello big world", shown, part, 4));
    }
}
