package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.models.RetailUserInfoModel;
import com.alibaba.android.dingtalkim.views.QuickMessageReplyView;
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
import java.util.Collections;

import unnamed.QuickReplyItem;

/** A retail chat's quick replies over the input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatQuickReplyTest {
    private static final long ME = 1001L;

    @Before
    public void setUp() {
        AuthService.getInstance().autoLogin(ME);
        RetailUserInfoModel.getInstance().setQuickReplies(Arrays.asList(new QuickReplyItem("In stock, ships today"),
                new QuickReplyItem("Thanks for your order")));
    }

    @After
    public void tearDown() {
        RetailUserInfoModel.getInstance().setQuickReplies(Collections.<QuickReplyItem>emptyList());
    }

    private Conversation group(int tag) {
        final Conversation[] made = new Conversation[1];
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Shop");
        params.setTag(tag);
        params.setOpenIds(Arrays.asList(ME, 1002L));
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                made[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, params);
        shadowOf(Looper.getMainLooper()).idle();
        return made[0];
    }

    /** The program's conversation link goes through the link screen to the chat. */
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

    private static ListView listOf(QuickMessageReplyView view) {
        ListView list = (ListView) view.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** A reply chosen fills the input (not sent: it may be changed first) and the replies close; other chats have none. */
    @Test
    public void aQuickReplyChosenFillsTheInput() throws Exception {
        assertNull(open(group(0).conversationId()).getQuickMessageReplyView());

        Conversation shop = group(16);
        ChatMsgActivity chat = open(shop.conversationId());
        QuickMessageReplyView replies = chat.getQuickMessageReplyView();
        assertEquals(View.VISIBLE, replies.getVisibility());
        ListView list = listOf(replies);
        assertEquals(2, list.getCount());
        list.performItemClick(list.getChildAt(1), 1, 1L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Thanks for your order", chat.getInputBoard().getSendMessageEditText().getText().toString());
        assertEquals(View.GONE, replies.getVisibility());
        assertTrue(ImServer.get().listMessages(ME, shop.conversationId()).isEmpty());
    }

    /** A reply's message icon closes the emotion board (or keyboard) and the replies. */
    @Test
    public void aReplysIconClosesTheBoardAndTheReplies() {
        ChatMsgActivity chat = open(group(16).conversationId());
        chat.showEmotionBoard2();
        QuickMessageReplyView replies = chat.getQuickMessageReplyView();
        ViewGroup row = (ViewGroup) listOf(replies).getChildAt(0);
        row.getChildAt(0).performClick();

        assertFalse(chat.isEmotionBoardShown());
        assertEquals(View.GONE, replies.getVisibility());
    }

    /** The person's replies changed while the chat is open: the chat shows them again; none left closes them. */
    @Test
    public void theRepliesFollowThePersonsInfo() {
        ChatMsgActivity chat = open(group(16).conversationId());
        QuickMessageReplyView replies = chat.getQuickMessageReplyView();
        replies.hide();

        RetailUserInfoModel.getInstance().setQuickReplies(Collections.singletonList(new QuickReplyItem("Back soon")));
        assertEquals(View.VISIBLE, replies.getVisibility());
        assertEquals(1, chat.getQuickReplyAdapter().getCount());
        assertEquals("Back soon", chat.getQuickReplyAdapter().getItem(0).text);

        RetailUserInfoModel.getInstance().setQuickReplies(Collections.<QuickReplyItem>emptyList());
        assertEquals(View.GONE, replies.getVisibility());
    }
}
