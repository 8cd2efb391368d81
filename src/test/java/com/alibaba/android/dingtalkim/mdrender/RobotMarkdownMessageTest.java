package com.alibaba.android.dingtalkim.mdrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MessageUtils;

/** A robot's markdown message in a chat: laid out as its blocks, its links opening. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class RobotMarkdownMessageTest {
    private static final long ME = 1001L;
    private static final long ROBOT = 1002L;
    private Conversation group;

    @Before
    public void setUp() {
        AuthService.getInstance().autoLogin(ME);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(ME, ROBOT));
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

    private static void collectTexts(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aRobotsMarkdownShowsAsItsBlocksAndItsLinkOpens() throws Exception {
        ImServer.get().sendMarkdown(ROBOT, group.conversationId(), "Build",
                "# Build passed\nTests **all green** in [the run](https://example.invalid/run/1)\n\n"
                        + "- fast\n- small\n\n3. third\n4. fourth\n\n---\n\n```\nmake test\n```\n");
        Intent intent = new Intent().putExtra("conversation_id", group.conversationId());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, chat.chatAdapter.getCount());
        View row = chat.chatAdapter.getView(0, null, (ViewGroup) chat.findViewById(R.id.chat_msg_list));
        assertEquals("Build passed\nTests all green in the run\n\u2022 fast\n\u2022 small\n3. third\n4. fourth\nmake test",
                MessageUtils.extractMarkdownText(row));

        List<TextView> texts = new ArrayList<TextView>();
        collectTexts(row, texts);
        TextView heading = texts.get(0);
        TextView paragraph = texts.get(1);
        assertTrue(heading.getTextSize() > paragraph.getTextSize());
        assertEquals(Typeface.MONOSPACE, texts.get(texts.size() - 1).getTypeface());
        Spanned words = (Spanned) paragraph.getText();
        StyleSpan bold = words.getSpans(0, words.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("all green", words.subSequence(words.getSpanStart(bold), words.getSpanEnd(bold)).toString());

        ClickableSpan link = words.getSpans(0, words.length(), ClickableSpan.class)[0];
        assertEquals("the run", words.subSequence(words.getSpanStart(link), words.getSpanEnd(link)).toString());
        link.onClick(paragraph);
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals("https://example.invalid/run/1", opened.getDataString());
    }
}
