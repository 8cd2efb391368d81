package com.alibaba.android.dingtalkim.mdrender.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.models.MessagesSelectManager;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.server.ImServer;
import com.selrovel.protocol.media.MediaId;
import com.selrovel.protocol.media.MediaIdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * A markdown link in a chat goes through the dispatcher: its "dtmd" links reach their handlers, which act on the
 * chat (send, mute, pin, jump, reply, remove members, raise an event, block).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MdUrlDispatcherTest {
    private static final long ME = 1001L;
    private static final long ROBOT = 8801L;
    private static final long OTHER = 8802L;
    private String cid;

    @Before
    public void setUp() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        cid = ImServer.get().createGroup(ME, "Team", null, 0, Arrays.asList(ME, ROBOT), null).cid;
    }

    private ChatMsgActivity openChat(String chat) {
        Intent intent = new Intent().putExtra("conversation_id", chat);
        ChatMsgActivity activity = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The link dispatched from the open chat, as its markdown row hands it on (with the message's id). */
    private static void dispatch(ChatMsgActivity chat, long messageId, String url) {
        MdUrlDispatcher.dispatch(new MdParams.Builder(chat).conversation(read(chat.conversationId)).targetId(messageId).url(url).params);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user service answers from a worker thread: the main thread runs what it posts until the check holds. */
    private static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private ImServer.Msg lastMessage(String chat) throws Exception {
        List<ImServer.Msg> messages = ImServer.get().listMessages(ME, chat);
        return messages.get(messages.size() - 1);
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

    private static Conversation read(String chat) {
        final Conversation[] found = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                found[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, chat);
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    private static void saveProfile(long uid, String nick) {
        UserProfileModel model = new UserProfileModel();
        model.uid = uid;
        model.nick = nick;
        UserServer.get().save(model);
    }

    @Test
    public void aDtmdLinkOfARobotsMarkdownInTheChatSendsItsMessage() throws Exception {
        ImServer.get().sendMarkdown(ROBOT, cid, "Poll", "Vote [yes](dtmd://dingtalkclient/sendMessage?content=Yes&atme=0)");
        ChatMsgActivity chat = openChat(cid);
        View row = chat.chatAdapter.getView(0, null, (ViewGroup) chat.findViewById(R.id.chat_msg_list));
        List<TextView> texts = new ArrayList<TextView>();
        collectTexts(row, texts);
        Spanned words = (Spanned) texts.get(0).getText();
        words.getSpans(0, words.length(), ClickableSpan.class)[0].onClick(texts.get(0));
        shadowOf(Looper.getMainLooper()).idle();

        ImServer.Msg sent = lastMessage(cid);
        assertEquals(ME, sent.senderId);
        assertEquals("Yes", sent.text);
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    /** In a group the text mentions the sender of the robot's message (by default), with the link's context. */
    @Test
    public void sendMessageMentionsTheSenderOfTheMessageInAGroup() throws Exception {
        saveProfile(ROBOT, "Builder");
        long mid = ImServer.get().sendMarkdown(ROBOT, cid, "Poll", "Vote").mid;
        ChatMsgActivity chat = openChat(cid);
        dispatch(chat, mid, "dtmd://dingtalkclient/sendMessage?content=Yes&context=poll1");
        settle(() -> lastMessage(cid).senderId == ME);

        ImServer.Msg sent = lastMessage(cid);
        assertEquals("@" + ROBOT + " Yes", sent.text);
        assertEquals("Builder", sent.atOpenIds.get(ROBOT));
        assertEquals("poll1", sent.extension.get("md_context_origin"));

        final List<Boolean> results = new ArrayList<Boolean>();
        MdParams params = new MdParams.Builder(chat).conversation(read(chat.conversationId)).targetId(mid)
                .url("dtmd://dingtalkclient/sendMessage?content=").dispatchResultListener(new MdUrlDispatcher.DispatchResultListener() {
                    @Override
                    public void onDispatchResultGet(int processMode, boolean success) {
                        results.add(success);
                    }
                }).params;
        MdUrlDispatcher.dispatch(params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), results);
        assertEquals(sent.mid, lastMessage(cid).mid);
    }

    @Test
    public void theSwitchLinksMuteAndPinTheChatForThePerson() {
        ChatMsgActivity chat = openChat(cid);
        dispatch(chat, 0, "dtmd://dingtalkclient/chat_switch_mute?switch=on");
        dispatch(chat, 0, "dtmd://dingtalkclient/chat_switch_top?switch=on");
        assertFalse(read(cid).isNotificationEnabled());
        assertTrue(read(cid).getTop() > 0);

        dispatch(chat, 0, "dtmd://dingtalkclient/chat_switch_mute?switch=off");
        dispatch(chat, 0, "dtmd://dingtalkclient/chat_switch_top");
        assertTrue(read(cid).isNotificationEnabled());
        assertEquals(0L, read(cid).getTop());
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

    /** The link's message (plain ids, or the encoded ones the server decodes) is gone to through the chat's anchor jump. */
    @Test
    public void jumpToMsgGoesToTheMessageInTheChat() throws Exception {
        for (int i = 0; i < 30; i++) {
            ImServer.get().sendMessage(ROBOT, cid, MessageContent.TYPE_TEXT, "m" + i);
        }
        long first = ImServer.get().listMessages(ME, cid).get(1).mid;
        long second = ImServer.get().listMessages(ME, cid).get(4).mid;
        ChatMsgActivity chat = openChat(cid);
        assertFalse(listed(chat, first));

        dispatch(chat, 0, "dtmd://dingtalkclient/jumpToMsg?cid=" + cid + "&msgId=" + first);
        assertTrue(listed(chat, first));

        String[] codes = ImServer.get().encodeMsgInfo(ME, second);
        chat = openChat(cid);
        dispatch(chat, 0, "dtmd://dingtalkclient/jumpToMsg?cidEnc=" + codes[0] + "&msgIdEnc=" + codes[1] + "&dingTalkId=" + codes[2]);
        assertTrue(listed(chat, second));
    }

    @Test
    public void replyMessageOpensTheChatOfTheEncodedMessageAtIt() throws Exception {
        String single = ImServer.get().singleChat(ME, OTHER).cid;
        long mid = ImServer.get().sendMessage(OTHER, single, MessageContent.TYPE_TEXT, "question").mid;
        String[] codes = ImServer.get().encodeMsgInfo(ME, mid);
        ChatMsgActivity chat = openChat(cid);
        dispatch(chat, 0, "dtmd://dingtalkclient/replyMessage?cidEnc=" + codes[0] + "&msgIdEnc=" + codes[1] + "&dingTalkId=" + codes[2]);

        assertEquals(String.valueOf(mid), read(single).localExtras("anchorMessageId"));
        Intent opened = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(single, opened.getStringExtra("conversation_id"));
    }

    /** The robot's message names the people (by its extension's key) of whom those still in the group are offered for removal. */
    @Test
    public void deleteAddMembersOffersTheNamedMembersStillInTheGroup() throws Exception {
        ImServer.Msg markdown = ImServer.get().sendMarkdown(ROBOT, cid, "Added", "Remove them");
        markdown.extension.put("added", "[" + ROBOT + "," + OTHER + "]");
        markdown.extension.put("group_add_member_inviter", String.valueOf(ME));
        ChatMsgActivity chat = openChat(cid);
        dispatch(chat, markdown.mid, "dtmd://dingtalkclient/delete_add_members?dd_context=added");

        Intent removal = shadowOf(chat).getNextStartedActivity();
        assertEquals("https://qr.app.example/page/remove_my_added_members_internal", removal.getDataString());
        assertEquals(cid, removal.getStringExtra("conversation_id"));
        assertEquals(Arrays.asList(ROBOT), removal.getSerializableExtra("intent_key_uids"));
        assertEquals(Arrays.asList(OTHER), removal.getSerializableExtra("intent_key_removed_uids"));
        assertEquals(String.valueOf(ME), removal.getStringExtra("inviter_id"));
    }

    @Test
    public void handleEventRaisesTheEventOnTheServerWithItsDecodedIdAndContext() throws Exception {
        ChatMsgActivity chat = openChat(cid);
        dispatch(chat, 0, "dtmd://dingtalkclient/handleEvent?eventType=approve&eventId=" + URLEncoder.encode("ev 1", "UTF-8")
                + "&contextData=" + URLEncoder.encode("{\"form\":\"7\"}", "UTF-8"));

        List<ImServer.MdEvent> events = ImServer.get().mdEvents(cid);
        assertEquals(1, events.size());
        assertEquals(ME, events.get(0).openId);
        assertEquals("approve", events.get(0).type);
        assertEquals("ev 1", events.get(0).eventId);
        assertEquals("7", events.get(0).context.get("form"));
    }

    /** A link without an event id raises its event all the same, with no id. */
    @Test
    public void handleEventWithoutAnIdRaisesTheEventWithNoId() throws Exception {
        ChatMsgActivity chat = openChat(cid);
        dispatch(chat, 0, "dtmd://dingtalkclient/handleEvent?eventType=approve");

        List<ImServer.MdEvent> events = ImServer.get().mdEvents(cid);
        assertEquals(1, events.size());
        assertNull(events.get(0).eventId);
    }

    /** A template's text of the person's language, else of "zh_CN", is sent; the robot's templates come from its message or the server. */
    @Test
    public void sendCustomMessageSendsTheTemplateOfThePersonsLanguage() throws Exception {
        String language = unnamed.ActivityUtils2.getCurrentLanguage();
        ImServer.Msg local = ImServer.get().sendMarkdown(ROBOT, cid, "Welcome", "Say hello");
        local.extension.put("templateMessage", "{\"templates\":[{\"" + language + "\":\"Hello all\",\"zh_CN\":\"other\"}],"
                + "\"atOpenIds\":{\"" + ROBOT + "\":\"Builder\"}}");
        ChatMsgActivity chat = openChat(cid);
        dispatch(chat, local.mid, "dtmd://dingtalkclient/sendCustomMessage?t_type=local");
        ImServer.Msg sent = lastMessage(cid);
        assertEquals("Hello all", sent.text);
        assertEquals("Builder", sent.atOpenIds.get(ROBOT));

        ImServer.Msg remote = ImServer.get().sendMarkdown(ROBOT, cid, "Welcome", "Say hi");
        ImServer.get().setCustomMessage(ROBOT, remote.mid, "{\"templates\":[{\"zh_CN\":\"Hi from zh\"}]}");
        dispatch(chat, remote.mid, "dtmd://dingtalkclient/sendCustomMessage?t_type=rpc&t_ids=a,b");
        assertEquals("Hi from zh", lastMessage(cid).text);
    }

    @Test
    public void anEmotionLinkSendsTheEmotionOfItsType() throws Exception {
        EmotionGridView.EmotionItem emotion = EmotionUtils.getDefaultEmotionCollection().emotionList.get(0);
        ChatMsgActivity chat = openChat(cid);
        dispatch(chat, 0, "dtmd://dingtalkclient/emotion?type=" + URLEncoder.encode(emotion.id, "UTF-8"));

        assertEquals(emotion.getText(), lastMessage(cid).text);
    }

    /** In a group, the harassment link's first item asks to leave it; confirming takes the person out. */
    @Test
    public void againstHarassmentInAGroupLeavesItOnConfirm() throws Exception {
        final String ads = ImServer.get().createGroup(OTHER, "Ads", null, 0, Arrays.asList(OTHER, ME), null).cid;
        ChatMsgActivity chat = openChat(ads);
        String openId = MediaIdManager.transferToMediaIdFrom(new MediaId(OTHER));
        dispatch(chat, 0, "dtmd://dingtalkclient/against_harassment?openid=" + URLEncoder.encode(openId, "UTF-8"));

        android.support.v7.app.AlertDialog menu = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        menu.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(menu, confirm);
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> !ImServer.get().listMembers(OTHER, ads).contains(ME));
        assertFalse(ImServer.get().listMembers(OTHER, ads).contains(ME));
    }

    /** The newest selectable messages are chosen, no more than max_count, and the chat enters its multi-select. */
    @Test
    public void chatMultiSelectChoosesTheNewestMessages() throws Exception {
        for (int i = 0; i < 5; i++) {
            ImServer.get().sendMessage(ROBOT, cid, MessageContent.TYPE_TEXT, "m" + i);
        }
        ChatMsgActivity chat = openChat(cid);
        dispatch(chat, 0, "dtmd://dingtalkclient/chat_multi_select?cid=" + cid + "&max_count=3&max_interval=60");

        MessagesSelectManager manager = chat.getMessagesSelectManager();
        assertTrue(manager.selectMode);
        assertEquals(3, manager.selectedList.size());
        assertEquals("m4", ((MessageContent.TextContent) manager.selectedList.get(0).messageContent()).text());
        assertEquals(2, manager.selectedIndex);
    }
}
