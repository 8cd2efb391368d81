package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.chat.member.MemberSelectionActivity;
import com.alibaba.android.dingtalkim.chat.member.model.CustomGroupRole;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.rimet.R;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfCreateFragmentV2;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AtSelectionLauncher;
import unnamed.TopicEmotionUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatMsgReceiverTest {
    private static final long ME = 1001L;
    private Conversation group;

    @Before
    public void setUp() {
        AuthService.getInstance().autoLogin(ME);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(ME, 1002L, 1003L));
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

    /** The chat opens from the program's conversation link; it registers its receiver as it starts. */
    private ChatMsgActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/conversation?cid=" + group.conversationId());
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewTitleOfThisConversationIsShown() {
        ChatMsgActivity chat = open();
        broadcast(new Intent("com.workapp.conversation.title.CHANGED").putExtra("cid", "other").putExtra("conversation_title", "Other"));
        assertEquals("Team", chat.getTitle().toString());
        broadcast(new Intent("com.workapp.conversation.title.CHANGED").putExtra("cid", group.conversationId()).putExtra("conversation_title", "Builders"));
        assertEquals("Builders", chat.getTitle().toString());
    }

    @Test
    public void aGroupRoleIsMentionedInTheInput() {
        ChatMsgActivity chat = open();
        broadcast(new Intent("com.workapp.msg.at").putExtra("group_role", new CustomGroupRole(0, "nobody")));
        assertEquals("", chat.getInputBoard().getSendMessageEditText().getText().toString());
        broadcast(new Intent("com.workapp.msg.at").putExtra("group_role", new CustomGroupRole(7, "testers")));
        assertEquals("@testers\u0007", chat.getInputBoard().getSendMessageEditText().getText().toString());
        assertEquals("testers", chat.atNameMap.get(7L));
    }

    /**
     * A contact the picker hands back as a name card goes into the chat as a message: the server keeps it and the chat
     * lists it. A contact handed back for another purpose sends nothing.
     */
    @Test
    public void aContactPickedAsANameCardIsSentAndListed() throws Exception {
        ChatMsgActivity chat = open();
        UserIdentityObject bea = new UserIdentityObject();
        bea.uid = 1003L;
        bea.nick = "Bea";
        bea.source = 1;
        bea.mobile = "555-0100";
        ArrayList<UserIdentityObject> picked = new ArrayList<>(Arrays.asList(bea));
        broadcast(new Intent("com.workapp.choose.people.from.contact").putExtra("activity_identify", "other")
                .putParcelableArrayListExtra("choose_user_identities", picked));
        broadcast(new Intent("com.workapp.choose.people.from.contact").putExtra("activity_identify", "ACTIVITY_IDENTIFY_NAME_CARD")
                .putParcelableArrayListExtra("choose_user_identities", picked));
        for (int i = 0; i < 100 && chat.chatAdapter.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<ImServer.Msg> kept = ImServer.get().listMessages(ME, group.conversationId());
        assertEquals(1, kept.size());
        assertEquals("Bea 555-0100", kept.get(0).text);
        assertEquals(1, chat.chatAdapter.getCount());
        assertEquals("Bea 555-0100", ((MessageContent.TextContent) chat.chatAdapter.getItem(0).messageContent()).text());
    }

    /**
     * "@" typed in the group chat opens the member picker; Kai and Kaiya picked there are mentioned in the input;
     * Kai's mention erased (Kaiya's still starts with "@Kai"), the server keeps the message with Kaiya's mention
     * only, and the input is cleared of them.
     */
    @Test
    public void anAtTypedMentionsTheMembersPickedAndTheMessageCarriesThoseLeft() throws Exception {
        for (long uid : new long[]{1005L, 1006L}) {
            com.alibaba.android.dingtalk.userbase.idl.UserProfileModel member = new com.alibaba.android.dingtalk.userbase.idl.UserProfileModel();
            member.uid = uid;
            member.nick = uid == 1005L ? "Kai" : "Kaiya";
            com.alibaba.android.user.server.UserServer.get().save(member);
        }
        ImServer.get().addMembers(ME, group.conversationId(), Arrays.asList(1005L, 1006L));
        ChatMsgActivity chat = open();
        chat.getInputBoard().getSendMessageEditText().append("Hi ");
        chat.getInputBoard().getSendMessageEditText().append("@");
        MemberSelectionActivity picker = MemberPicker.open(shadowOf(chat).getNextStartedActivity());
        MemberPicker.tap(picker, "Kai");
        MemberPicker.tap(picker, "Kaiya");
        MemberPicker.confirm(picker);
        android.text.Editable input = chat.getInputBoard().getSendMessageEditText().getText();
        assertEquals("Hi @Kai\u0007@Kaiya\u0007", input.toString());

        input.delete(input.toString().indexOf("@Kai\u0007"), input.toString().indexOf("@Kaiya"));
        chat.findViewById(R.id.chat_msg_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ImServer.Msg> kept = ImServer.get().listMessages(ME, group.conversationId());
        ImServer.Msg sent = kept.get(kept.size() - 1);
        assertEquals("Hi @Kaiya\u0007", sent.text);
        assertEquals(java.util.Collections.singleton(1006L), sent.atOpenIds.keySet());
        assertEquals("", chat.getInputBoard().getSendMessageEditText().getText().toString());
        assertTrue(chat.atNameMap.isEmpty());
    }

    /**
     * The members picked for the chat's voice call (no file says where the chat opens that picker, so the test
     * opens it as the chat would) go to the meeting module: its screen creates the voice meeting, which rings them.
     */
    @Test
    public void theChatsVoiceCallRingsTheMembersPicked() throws Exception {
        ChatMsgActivity chat = open();
        Bundle call = new Bundle();
        call.putString("conversation_id", group.conversationId());
        call.putString("activity_identify", "ACTIVITY_IDENTIFY_VOIP_CONFERENCE");
        AtSelectionLauncher.launch(chat, call);
        MemberSelectionActivity picker = MemberPicker.open(shadowOf(chat).getNextStartedActivity());
        MemberPicker.tap(picker, "1002");
        MemberPicker.confirm(picker);
        Intent toMeeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeleVideoConfActivity.class.getName(), toMeeting.getComponent().getClassName());
        ActivityController<TeleVideoConfActivity> meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, toMeeting).setup();
        TeleVideoConfCreateFragmentV2 page = (TeleVideoConfCreateFragmentV2) meeting.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(page.isAudioConf());
        ArrayList<View> start = new ArrayList<>();
        page.getView().findViewsWithText(start, "Start", View.FIND_VIEWS_WITH_TEXT);
        start.get(0).performClick();
        for (int i = 0; i < 300 && ConfEngine.getInstance().getCurrentSession() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        assertEquals("audio_conf", session.getConfInfo().bizType);
        assertEquals(ConfMember.AttendState.Inviting, session.getMember("1002").getAttendState());
        session.leave();
        for (int i = 0; i < 300 && ConfEngine.getInstance().getCurrentSession() != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        meeting.pause().stop().destroy();
    }

    /** The members picked for the chat's group phone call go to the meeting module: its screen creates the voice meeting. */
    @Test
    public void theChatsGroupPhoneCallOpensAVoiceMeetingOfTheMembersPicked() {
        open();
        UserIdentityObject member = new UserIdentityObject();
        member.uid = 1002L;
        broadcast(new Intent("com.workapp.choose.people.from.group.member").putExtra("activity_identify", "ACTIVITY_IDENTIFY_TELE_CONFERENCE")
                .putExtra("conversation_id", group.conversationId())
                .putParcelableArrayListExtra("choose_user_identities", new ArrayList<>(Arrays.asList(member))));
        Intent toMeeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(toMeeting);
        assertEquals(TeleVideoConfActivity.class.getName(), toMeeting.getComponent().getClassName());
        ActivityController<TeleVideoConfActivity> meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, toMeeting).setup();
        assertTrue(((TeleVideoConfCreateFragmentV2) meeting.get().getSupportFragmentManager().getFragments().get(0)).isAudioConf());
        meeting.pause().stop().destroy();
    }

    /** An emotion replied to a message is kept by the server and taken back by a second reply; a failed reply is told. */
    @Test
    public void emotionRepliesToggleAndAFailureIsTold() {
        ChatMsgActivity chat = open();
        chat.getInputBoard().getSendMessageEditText().setText("hello");
        chat.sendInput();
        shadowOf(Looper.getMainLooper()).idle();
        Message message = chat.chatAdapter.getItem(0);

        TopicEmotionUtils.replyTopicEmotion(message, "赞");
        shadowOf(Looper.getMainLooper()).idle();
        chat.scrollListToBottom();
        shadowOf(Looper.getMainLooper()).idle();
        Message replied = chat.chatAdapter.getItem(0);
        assertTrue(TopicEmotionUtils.isLiked(replied));

        TopicEmotionUtils.replyTopicEmotion(replied, "赞");
        shadowOf(Looper.getMainLooper()).idle();
        chat.scrollListToBottom();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TopicEmotionUtils.isLiked(chat.chatAdapter.getItem(0)));

        broadcast(new Intent("action_emotion_reply_fail").putExtra("cid", group.conversationId()));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A screenshot of the messages asked for by the multi-select bar is made off the main thread and shown for sending. */
    @Test
    public void aScreenshotOfTheMessagesIsShown() throws Exception {
        ChatMsgActivity chat = open();
        chat.getInputBoard().getSendMessageEditText().setText("hello");
        chat.sendInput();
        shadowOf(Looper.getMainLooper()).idle();
        broadcast(new Intent("intent_action_multiselect_screenshot"));
        for (int i = 0; i < 100 && chat.screenshotView == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(chat.screenshotView);
        assertEquals(android.view.View.VISIBLE, chat.screenshotView.getVisibility());
        assertEquals(1, chat.screenshotView.source.saved.size());
        assertNotNull(chat.screenshotView.source.bitmap);
        assertFalse(chat.screenshotView.checkBox.isChecked());
    }
}
