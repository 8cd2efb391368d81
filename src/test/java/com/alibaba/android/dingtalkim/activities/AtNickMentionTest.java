package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.views.spans.AtNickClickableSpan;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.user.profile.UserProfileActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;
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

import unnamed.AtNickClickHandler;

/** A mention of a person in a chat's message is a tap that opens the person's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AtNickMentionTest {
    private static final long ME = 1701L;
    private static final long BOB = 1703L;
    private String cid;

    @Before
    public void setUp() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        cid = ImServer.get().createGroup(ME, "Team", null, 0, Arrays.asList(ME, 1702L, BOB), null).cid;
        ImServer.Msg msg = ImServer.get().sendMessage(1702L, cid, 1, "hi @Bob, look");
        msg.atOpenIds.put(BOB, "Bob");
    }

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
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

    @Test
    public void aTapOnAMentionOpensThePerson() {
        ChatMsgActivity chat = openChat();
        android.view.View row = chat.chatAdapter.getView(0, null, new android.widget.FrameLayout(chat));
        TextView text = ((com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder) row.getTag()).getStatusTextView();
        Spanned shown = (Spanned) text.getText();
        AtNickClickableSpan[] mentions = shown.getSpans(0, shown.length(), AtNickClickableSpan.class);
        assertEquals(1, mentions.length);
        assertEquals("@Bob", shown.subSequence(mentions[0].start, mentions[0].end).toString());

        mentions[0].onClick(text);
        shadowOf(Looper.getMainLooper()).idle();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(BOB, profile.getLongExtra(UserProfileActivity.EXTRA_UID, 0L));
    }

    /** A mention of nobody (no id) and one tapped outside a screen open nothing. */
    @Test
    public void aMentionWithoutAPersonOrScreenOpensNothing() {
        ChatMsgActivity chat = openChat();
        AtNickClickHandler.handleAtNickClick(chat, chat.chatAdapter.getItem(0), 0L, cid);
        AtNickClickHandler.handleAtNickClick(RuntimeEnvironment.getApplication(), chat.chatAdapter.getItem(0), BOB, cid);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(chat).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
