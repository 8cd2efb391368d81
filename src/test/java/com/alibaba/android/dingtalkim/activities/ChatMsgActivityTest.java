package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.idl.PersonStatusModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.rimet.start.Toasts;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.server.ImServer;

import unnamed.ConversationTipTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatMsgActivityTest {
    private static final long ME = 1001L;
    private Conversation group;

    @Before
    public void setUp() {
        group = ChatScreens.signInWithTeam(ME);
    }

    /** The slash command switch a test turns on goes off again: the chats of later tests show no guide of it. */
    @After
    public void tearDown() {
        com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance()
                .updateModuleConfig("im", "enable_slash_command_feature_0627_android", "false");
    }

    /** The program's conversation link goes through the link screen to the chat. */
    @Test
    public void whatIsTypedIsSentAndListed() throws Exception {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        assertEquals("Team", chat.getTitle().toString());
        chat.getInputBoard().getSendMessageEditText().setText("hello");
        chat.findViewById(R.id.chat_msg_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ImServer.Msg> kept = ImServer.get().listMessages(ME, group.conversationId());
        assertEquals("hello", kept.get(kept.size() - 1).text);
        assertEquals(1, chat.chatAdapter.getCount());
        assertEquals("hello", ((MessageContent.TextContent) chat.chatAdapter.getItem(0).messageContent()).text());
        assertEquals("", chat.getInputBoard().getSendMessageEditText().getText().toString());
    }

    /** Sent while the phone is offline, the message stays sending; once the tip's timeout passes the chat's page plug-in adds the weak network tip. */
    @Test
    public void aSendNotAnsweredInTimeShowsTheWeakNetworkTip() throws Exception {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        config.updateModuleConfig("im", "msg_send_mgs_weak_network_tip_android", "true");
        config.updateModuleConfig("im", "send_msg_network_tip_timeout_config_value_android", "300");
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        try {
            ChatMsgActivity chat = ChatScreens.open(group.conversationId());
            shadowOf(network).setActiveNetworkInfo(null);
            chat.getInputBoard().getSendMessageEditText().setText("anyone there?");
            chat.findViewById(R.id.chat_msg_send).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(com.alibaba.wukong.im.Message.MessageStatus.SENDING, chat.chatAdapter.getItem(0).status());
            assertTrue(ImServer.get().listMessages(ME, group.conversationId()).isEmpty());

            for (int i = 0; i < 200 && chat.chatAdapter.getCount() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            assertEquals("The network is weak and messages are still sending. Tell me when they are sent",
                    ((MessageContent.TextContent) chat.chatAdapter.getItem(1).messageContent()).text());
        } finally {
            shadowOf(network).setActiveNetworkInfo(online);
            config.updateModuleConfig("im", "msg_send_mgs_weak_network_tip_android", "false");
        }
    }

    /** The peer set their working status: their single chat shows it as a tip when opened, and once only for the same status. */
    @Test
    public void aSingleChatShowsThePeersWorkingStatusWhenOpened() throws Exception {
        UserProfileModel lena = savePeerInAMeeting(1066L, "Lena");
        try {
            ChatMsgActivity chat = listedOnceLoaded(ChatScreens.open(ME + ":1066"));
            assertEquals(1, chat.chatAdapter.getCount());
            assertEquals("Lena changed their status In a meeting",
                    ((MessageContent.TextContent) chat.chatAdapter.getItem(0).messageContent()).text());
            chat.finish();
            assertEquals(0, listedOnceLoaded(ChatScreens.open(ME + ":1066")).chatAdapter.getCount());
        } finally {
            lena.personStatus = null;
            UserServer.get().save(lena);
        }
    }

    /** A peer without a nickname set their working status: their single chat still shows the tip. */
    @Test
    public void aPeerWithoutANicknameStillGetsTheWorkingStatusTip() throws Exception {
        UserProfileModel peer = savePeerInAMeeting(1067L, null);
        try {
            ChatMsgActivity chat = listedOnceLoaded(ChatScreens.open(ME + ":1067"));
            assertEquals(1, chat.chatAdapter.getCount());
            assertTrue(((MessageContent.TextContent) chat.chatAdapter.getItem(0).messageContent()).text()
                    .endsWith("changed their status In a meeting"));
            chat.finish();
        } finally {
            peer.personStatus = null;
            UserServer.get().save(peer);
        }
    }

    /** Saves on the server a peer whose working status is "In a meeting". */
    private static UserProfileModel savePeerInAMeeting(long uid, String nick) {
        UserProfileModel peer = new UserProfileModel();
        peer.uid = uid;
        peer.nick = nick;
        peer.personStatus = new PersonStatusModel();
        peer.personStatus.status = "meeting";
        peer.personStatus.text = "In a meeting";
        UserServer.get().save(peer);
        return peer;
    }

    /** Lets the single chat's peer's profile come (for up to five seconds) until the chat lists a message. */
    private static ChatMsgActivity listedOnceLoaded(ChatMsgActivity chat) throws InterruptedException {
        for (int i = 0; i < 500 && chat.chatAdapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return chat;
    }

    /**
     * A tip of the chat's ads that stays is kept in the chat for the person alone, as a system message; one that
     * doesn't stay is only listed.
     */
    @Test
    public void anAdsTipOfTheChatIsKeptForThePersonAloneWhenItStays() throws Exception {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        unnamed.TipsInfo tip = new unnamed.TipsInfo();
        tip.cid = group.conversationId();
        tip.text = "Invite your colleagues ";
        tip.actText = "now";
        tip.actUrl = "https://example.com/invite";
        tip.isPersistent = true;
        new SystemTipAdsListener(chat).update(tip);
        shadowOf(Looper.getMainLooper()).idle();

        List<ImServer.Msg> kept = ImServer.get().listMessages(ME, group.conversationId());
        assertEquals(1, kept.size());
        assertEquals("Invite your colleagues now", kept.get(0).text);
        assertTrue(kept.get(0).system);
        assertTrue(ImServer.get().listMessages(1002L, group.conversationId()).isEmpty());
        assertEquals(1, chat.chatAdapter.getCount());
        assertEquals(com.alibaba.wukong.im.Message.CreatorType.SYSTEM, chat.chatAdapter.getItem(0).creatorType());

        tip.isPersistent = false;
        tip.text = "Welcome";
        tip.actText = null;
        new SystemTipAdsListener(chat).update(tip);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ImServer.get().listMessages(ME, group.conversationId()).size());
        assertEquals(2, chat.chatAdapter.getCount());
        assertEquals("Welcome", ((MessageContent.TextContent) chat.chatAdapter.getItem(1).messageContent()).text());
    }

    /** A link to a conversation the server doesn't know opens the chat, which closes. */
    @Test
    public void aChatOfAnUnknownConversationCloses() {
        assertTrue(ChatScreens.open("0:404").isFinishing());
    }

    /** The chat picker's forward broadcast sends the message, then the added words, to the chosen chat. */
    @Test
    public void aMessageForwardedToAnotherChatIsSentThere() throws Exception {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        chat.getInputBoard().getSendMessageEditText().setText("hello");
        chat.findViewById(R.id.chat_msg_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String other = ImServer.get().createGroup(ME, "Other", null, 0, Arrays.asList(ME, 1003L), null).cid;

        ForwardAppendInfo words = new ForwardAppendInfo();
        words.text = "see this";
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("com.workapp.conversation.FORWARD")
                .putExtra("intent_key_menu_seed", chat.menuSeed).putExtra("conversation_id", other)
                .putExtra("message_id", String.valueOf(chat.chatAdapter.getItem(0).messageId()))
                .putExtra("forward_append_send_info", words));
        shadowOf(Looper.getMainLooper()).idle();

        List<ImServer.Msg> there = ImServer.get().listMessages(ME, other);
        assertEquals(2, there.size());
        assertEquals("hello", there.get(0).text);
        assertEquals("see this", there.get(1).text);
        assertEquals("Forwarded", Toasts.latest());
    }

    /** A chat the person is not in can't take the forward. */
    @Test
    public void aForwardToAChatThePersonIsNotInFails() throws Exception {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        chat.getInputBoard().getSendMessageEditText().setText("hello");
        chat.findViewById(R.id.chat_msg_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String notMine = ImServer.get().createGroup(1002L, "Theirs", null, 0, Arrays.asList(1002L, 1003L), null).cid;

        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("com.workapp.conversation.FORWARD")
                .putExtra("intent_key_menu_seed", chat.menuSeed).putExtra("conversation_id", notMine)
                .putExtra("message_id", String.valueOf(chat.chatAdapter.getItem(0).messageId())));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ImServer.get().listMessages(1002L, notMine).isEmpty());
        assertTrue(Toasts.latest().startsWith("Forward failed: "));
    }

    /** A video message's "send to myself" item forwards it to the person's own chat, which then shows it. */
    @Test
    public void aMessageSentToMyselfShowsInMyOwnChat() throws Exception {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        chat.getInputBoard().getSendMessageEditText().setText("note this");
        chat.findViewById(R.id.chat_msg_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        unnamed.VideoMessageHelper.forwardMessage(chat, chat.chatAdapter.getItem(0), chat.menuSeed);
        shadowOf(Looper.getMainLooper()).idle();

        String mine = com.alibaba.android.dingtalkim.imtools.ConversationUtils.buildSingleConversationId(ME, ME);
        ChatMsgActivity myself = ChatScreens.open(mine);
        assertEquals("note this", ((MessageContent.TextContent) myself.chatAdapter.getItem(myself.chatAdapter.getCount() - 1).messageContent()).text());
    }

    /** With the forward optimization on, the chat's forward handler takes the picker's choice instead. */
    @Test
    public void theForwardHandlerForwardsWhenItsSwitchIsOn() throws Exception {
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "chat_msg_activity_forward_opt_android", "true");
        try {
            ChatMsgActivity chat = ChatScreens.open(group.conversationId());
            assertTrue(chat.forwardEnabled);
            chat.getInputBoard().getSendMessageEditText().setText("hello");
            chat.findViewById(R.id.chat_msg_send).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String other = ImServer.get().createGroup(ME, "Other", null, 0, Arrays.asList(ME, 1003L), null).cid;

            LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("com.workapp.conversation.FORWARD")
                    .putExtra("intent_key_menu_seed", chat.menuSeed).putExtra("conversation_id", other)
                    .putExtra("message_id", String.valueOf(chat.chatAdapter.getItem(0).messageId())));
            shadowOf(Looper.getMainLooper()).idle();

            List<ImServer.Msg> there = ImServer.get().listMessages(ME, other);
            assertEquals(1, there.size());
            assertEquals("hello", there.get(0).text);
            assertEquals("Forwarded", ShadowToast.getTextOfLatestToast());
        } finally {
            GaeaConfigInterface.getInstance().updateModuleConfig("im", "chat_msg_activity_forward_opt_android", "false");
        }
    }

    /** A long chat opens on its newest page; reaching the top of the list brings the earlier messages in front. */
    @Test
    public void reachingTheTopLoadsTheEarlierMessages() throws Exception {
        for (int i = 0; i < 30; i++) {
            ImServer.get().sendMessage(1002L, group.conversationId(), 1, "m" + i);
        }
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        assertEquals(20, chat.chatAdapter.getCount());
        assertEquals("m10", ((MessageContent.TextContent) chat.chatAdapter.getItem(0).messageContent()).text());

        // the list is scrolled up to its oldest message
        ListView list = chat.chatListView.getListView();
        for (int i = 0; i < 20 && list.getFirstVisiblePosition() > 0; i++) {
            list.scrollListBy(-list.getHeight() / 2);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(30, chat.chatAdapter.getCount());
        assertEquals("m0", ((MessageContent.TextContent) chat.chatAdapter.getItem(0).messageContent()).text());
        assertFalse(chat.chatAdapter.hasMore);
        // the message that was at the top stays there
        assertEquals(10, list.getFirstVisiblePosition());
    }

    /** The emotion button opens the emotion board in place of the keyboard; a chosen emotion goes into the input, a tap on the messages closes the board. */
    @Test
    public void theEmotionBoardTypesEmotionsAndATapOnTheMessagesClosesIt() {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        chat.findViewById(R.id.chat_msg_emotion).performClick();
        assertTrue(chat.isEmotionBoardShown());
        View board = chat.findViewById(R.id.chat_msg_emotion_board);
        assertEquals(View.VISIBLE, board.getVisibility());

        GridView grid = (GridView) ((ViewGroup) board).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        String first = ((EmotionGridView.EmotionItem) grid.getAdapter().getItem(0)).getText();
        assertEquals(first, chat.getInputBoard().getSendMessageEditText().getText().toString());

        ListView list = chat.chatListView.getListView();
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(chat.isEmotionBoardShown());
        assertEquals(View.GONE, board.getVisibility());
    }

    /** Emojis typed in a chat show as their pictures in the message sent; the emotion board's emotions show theirs. */
    @Test
    public void typedEmojisShowAsTheirPicturesAndTheBoardsEmotionsHaveTheirs() {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        chat.getInputBoard().getSendMessageEditText().setText("Tide \uD83C\uDF0A up \uD83D\uDC4D");
        chat.findViewById(R.id.chat_msg_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView shown = textShowing(chat.chatListView.getListView(), "Tide");
        android.text.Spanned text = (android.text.Spanned) shown.getText();
        assertEquals(2, text.getSpans(0, text.length(), android.text.style.ImageSpan.class).length);

        chat.findViewById(R.id.chat_msg_emotion).performClick();
        GridView grid = (GridView) ((ViewGroup) chat.findViewById(R.id.chat_msg_emotion_board)).getChildAt(0);
        assertEquals(879, grid.getAdapter().getCount());
        android.widget.TextView cell = (android.widget.TextView) grid.getAdapter().getView(0, null, grid);
        assertTrue(cell.getCompoundDrawables()[1] != null);
    }

    private static android.widget.TextView textShowing(View view, String part) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(part)) {
            return (android.widget.TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.TextView found = textShowing(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A chat whose tip the server gave the person (a tip message) counts the tip seen when it opens; others count none. */
    @Test
    public void openingAChatWithATipCountsItSeen() throws Exception {
        String plain = ImServer.get().createGroup(ME, "Plain", null, 0, Arrays.asList(ME, 1003L), null).cid;
        ImServer.get().setPrivateExtension(ME, group.conversationId(), "conversationTip", "{\"tipMsgId\":7}");

        ChatScreens.open(group.conversationId());
        ChatScreens.open(plain);

        assertEquals(1, ConversationTipTracker.getInstance().viewCount(group.conversationId()));
        assertEquals(0, ConversationTipTracker.getInstance().viewCount(plain));
    }

    /** A link to this person's single chat with someone that the server doesn't hold yet makes the chat, and what is typed goes to it. */
    @Test
    public void aSingleChatIsMadeWhenFirstOpened() throws Exception {
        String cid = ME + ":1777";
        ChatMsgActivity chat = ChatScreens.open(cid);
        assertFalse(chat.isFinishing());
        assertEquals(cid, chat.getConversation().conversationId());
        assertTrue(ImServer.get().getConversation(1777L, cid).members.contains(ME));

        chat.getInputBoard().getSendMessageEditText().setText("hi");
        chat.findViewById(R.id.chat_msg_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ImServer.get().listMessages(1777L, cid).get(0).text);
        // a single chat of two others is not made for this person
        assertTrue(ChatScreens.open("1888:1999").isFinishing());
    }

    /** The voice switch puts the hold-to-talk button in place of the input and back; while it is held the switch does nothing. */
    @Test
    public void theVoiceSwitchOpensVoiceInputAndBack() {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        View input = chat.getInputBoard().getSendMessageEditText();
        View hold = chat.findViewById(R.id.chat_msg_voice_hold);
        View voiceSwitch = chat.findViewById(R.id.chat_msg_voice);
        voiceSwitch.performClick();
        assertTrue(chat.isVoiceMode());
        assertEquals(View.GONE, input.getVisibility());
        assertEquals(View.VISIBLE, hold.getVisibility());

        long now = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, chat.voiceRecordView.getVisibility());
        voiceSwitch.performClick();
        assertTrue(chat.isVoiceMode());
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, chat.voiceRecordView.getVisibility());

        voiceSwitch.performClick();
        assertFalse(chat.isVoiceMode());
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.GONE, hold.getVisibility());
    }

    /** An emotion typed alone is offered over the input; a tap sends it at once and clears the input. */
    @Test
    public void anEmotionTypedIsOfferedAndSentAtOnce() throws Exception {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        android.widget.TextView bar = (android.widget.TextView) chat.findViewById(R.id.chat_msg_fast_emotion);
        chat.getInputBoard().getSendMessageEditText().setText("no emotion");
        assertEquals(View.GONE, bar.getVisibility());

        String emotion = com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils.getDefaultEmotionCollection().emotionList.get(0).getText();
        chat.getInputBoard().getSendMessageEditText().setText(emotion);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ImServer.Msg> kept = ImServer.get().listMessages(ME, group.conversationId());
        assertEquals(emotion, kept.get(kept.size() - 1).text);
        assertEquals("", chat.getInputBoard().getSendMessageEditText().getText().toString());
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** The album button opens the picker; the photos and videos picked go into the chat in their order, each as its kind. */
    @Test
    public void thePhotosAndVideosPickedAreSent() throws Exception {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        chat.findViewById(R.id.chat_msg_album).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());

        Intent picked = new Intent();
        android.content.ClipData clip = android.content.ClipData.newRawUri(null, android.net.Uri.parse("file:///sdcard/a.jpg"));
        clip.addItem(new android.content.ClipData.Item(android.net.Uri.parse("file:///sdcard/b.mp4")));
        clip.addItem(new android.content.ClipData.Item(android.net.Uri.parse("file:///sdcard/c.txt")));
        picked.setClipData(clip);
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        List<ImServer.Msg> kept = ImServer.get().listMessages(ME, group.conversationId());
        long until = System.currentTimeMillis() + 10000;
        while (kept.size() < 2 && System.currentTimeMillis() < until) {
            Thread.sleep(100);
            kept = ImServer.get().listMessages(ME, group.conversationId());
        }
        assertEquals(2, kept.size());
        assertEquals(2, kept.get(0).type);
        assertEquals("file:///sdcard/a.jpg", kept.get(0).text);
        assertEquals(103, kept.get(1).type);
        assertEquals("file:///sdcard/b.mp4", kept.get(1).text);
    }

    /** The link to a message of a chat opens the chat with a tip that goes to the message; the anchor applies once. */
    @Test
    public void theLinkToAMessageOpensTheChatWithATipToIt() throws Exception {
        for (int i = 0; i < 30; i++) {
            ImServer.get().sendMessage(ME, group.conversationId(), MessageContent.TYPE_TEXT, "m" + i);
        }
        long target = ImServer.get().listMessages(ME, group.conversationId()).get(25).mid;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/action/chat_anchor_msg?cid=" + group.conversationId() + "&mid=" + target));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatMsgActivity.class.getName(), next.getComponent().getClassName());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View tip = chat.findViewById(R.id.chat_msg_anchor_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the list shows the message, and the tip goes
        ListView list = chat.chatListView.getListView();
        assertEquals("m25", ((MessageContent.TextContent) chat.chatAdapter.getItem(15).messageContent()).text());
        assertTrue(list.getFirstVisiblePosition() <= 15 && 15 <= list.getLastVisiblePosition());
        assertEquals(View.INVISIBLE, tip.getVisibility());

        // opened again, the chat offers no anchor
        ChatMsgActivity again = ChatScreens.open(group.conversationId());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.chat_msg_anchor_tip).getVisibility());
    }

    /**
     * A long press on a file message opens its menu (print among its items); choosing print closes the menu and
     * runs the print plug-in's handler, which marks the message read as it opens the file.
     */
    @Test
    public void aLongPressedMessageOffersItsMenuWhoseItemRuns() throws Exception {
        ImServer.get().sendMessage(1002L, group.conversationId(), 4, "plan.pdf");
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        ListView list = chat.chatListView.getListView();
        com.alibaba.wukong.im.Message file = chat.chatAdapter.getItem(0);
        com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo spaceDo = new com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo();
        spaceDo.spaceId = "s1";
        spaceDo.fileId = "f1";
        unnamed.MessageExtras.put(file, spaceDo);
        assertFalse(file.iHaveRead());

        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, list.getHeaderViewsCount(), file.messageId()));
        com.alibaba.android.dingtalkim.menu.IChatMenu menu = chat.getChatMenu();
        assertTrue(menu.isShowing());
        View printRow = menuRow(menuWindow().getMenuAdapter(), unnamed.MessageMenus.MenuItems.print);
        assertEquals(chat.getString(unnamed.MessageMenus.MenuItems.print.subType),
                ((android.widget.TextView) printRow.findViewById(unnamed.R.id.tv)).getText().toString());

        printRow.performClick();
        assertFalse(menu.isShowing());
        assertTrue(file.iHaveRead());
    }

    /**
     * The chat shows the slash command guide over its input as it opens, while the input is empty, once: its
     * "Try it now" types "/" and opens the keyboard; the guide is gone with the screen.
     */
    @Test
    public void theSlashCommandGuideShowsOnceOverAnEmptyInputAndTypesASlash() {
        com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance()
                .updateModuleConfig("im", "enable_slash_command_feature_0627_android", "true");
        final ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        ChatMsgActivity.InputBoard input = chat.getInputBoard();
        View bar = input.getSendMessageEditTextParent();
        // the chat's guide runnable showed it as the chat opened, and it shows no more
        com.dingtalk.slashcommand.SlashCommandGuideHelper helper = chat.slashCommandGuideHelper;
        assertFalse(helper.shouldShowGuide(bar));
        unnamed.PreferenceUtils.remove("pref_key_slash_command_guide");
        input.getSendMessageEditText().setText("hi");
        assertFalse(helper.shouldShowGuide(bar));
        input.getSendMessageEditText().setText(null);
        assertTrue(helper.shouldShowGuide(bar));
        unnamed.PreferenceUtils.putBoolean("pref_key_slash_command_guide", true);

        ViewGroup decor = (ViewGroup) chat.getWindow().getDecorView();
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(guide instanceof com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView);
        View bubble = ((com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView) guide).getTitleView().getRootView();
        java.util.ArrayList<View> tryIt = new java.util.ArrayList<>();
        bubble.findViewsWithText(tryIt, chat.getString(R.string.dt_try_it_now), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tryIt.size());

        tryIt.get(0).performClick();
        assertEquals("/", input.getSendMessageEditText().getText().toString());
        assertTrue(input.getSendMessageEditText().hasFocus());
        assertEquals(View.GONE, guide.getVisibility());
    }

    /**
     * The floating bar's send button sends the page it offers as a link and closes the bar; a page without a url
     * is not sent, and the close button sends nothing.
     */
    @Test
    public void theFloatingBarSendsItsPageAsALinkAndCloses() throws Exception {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        ChatMsgActivity.SwFloatDialog page = new ChatMsgActivity.SwFloatDialog();
        page.mTitle = "Leave request";
        chat.swFloatDialog = page;
        chat.auxView.setVisibility(View.VISIBLE);
        chat.findViewById(R.id.chat_msg_float_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chat.auxView.getVisibility());
        assertTrue(ImServer.get().listMessages(ME, group.conversationId()).isEmpty());

        page.mPageUrl = "https://oa.example.com/leave/7";
        chat.auxView.setVisibility(View.VISIBLE);
        chat.findViewById(R.id.chat_msg_float_close).performClick();
        assertEquals(View.GONE, chat.auxView.getVisibility());
        assertTrue(ImServer.get().listMessages(ME, group.conversationId()).isEmpty());

        chat.auxView.setVisibility(View.VISIBLE);
        chat.findViewById(R.id.chat_msg_float_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chat.auxView.getVisibility());
        List<ImServer.Msg> kept = ImServer.get().listMessages(ME, group.conversationId());
        assertEquals(1, kept.size());
        assertEquals(102, kept.get(0).type);
        assertEquals("https://oa.example.com/leave/7", kept.get(0).text);
    }

    /**
     * A chat anchored on an emotion answer to a message offers that message where it stands above the rows shown,
     * and goes to it though it is not listed yet; an anchor whose time has run out offers nothing.
     */
    @Test
    public void anEmotionAnchorOffersItsMessageWhenItIsOffScreen() throws Exception {
        for (int i = 0; i < 30; i++) {
            ImServer.get().sendMessage(ME, group.conversationId(), MessageContent.TYPE_TEXT, "m" + i);
        }
        long target = ImServer.get().listMessages(ME, group.conversationId()).get(3).mid;
        java.util.Map<String, String> extras = new java.util.HashMap<>();
        extras.put("anchorMessageId", String.valueOf(target));
        extras.put("anchorType", com.alibaba.android.dingtalkim.imtools.SpecialTipType.TYPE_EMOTION.anchorType);
        group.updateLocalExtras(extras);
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        android.widget.TextView tip = (android.widget.TextView) chat.findViewById(R.id.chat_msg_anchor_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(chat.getString(R.string.dt_im_anchor_interaction_emotion), tip.getText().toString());
        // the message is not among those listed: a tap loads the list from it and shows it, and the tip goes
        tip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int at = -1;
        for (int i = 0; i < chat.chatAdapter.getCount(); i++) {
            if (chat.chatAdapter.getItem(i).messageId() == target) {
                at = i;
            }
        }
        ListView list = chat.chatListView.getListView();
        assertTrue(at >= 0 && list.getFirstVisiblePosition() <= at && at <= list.getLastVisiblePosition());
        assertEquals(View.INVISIBLE, tip.getVisibility());

        extras.put("expiredTimeMillis", String.valueOf(System.currentTimeMillis() - 1000L));
        group.updateLocalExtras(extras);
        ChatMsgActivity again = ChatScreens.open(group.conversationId());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.chat_msg_anchor_tip).getVisibility());
    }

    /** Long-presses the newest message of the chat and gives its menu. */
    private static com.alibaba.android.dingtalkim.menu.IChatMenu longPressNewest(ChatMsgActivity chat) {
        ListView list = chat.chatListView.getListView();
        int position = list.getHeaderViewsCount() + chat.chatAdapter.getCount() - 1;
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, 0L);
        return chat.getChatMenu();
    }

    /** The header item that shows the emotion; null when none does. */
    private static unnamed.MenuItem2 emotionItem(List<unnamed.MenuItem2> items, String emotion) {
        for (unnamed.MenuItem2 item : items) {
            if (item.data instanceof unnamed.PopupMenuItemData && emotion.equals(((unnamed.PopupMenuItemData) item.data).getText())) {
                return item;
            }
        }
        return null;
    }

    /**
     * A text message's menu is headed by the person's recently used emotions and the item that opens the
     * emotion list (which a second item closes again, the message's items back); an emotion chosen there
     * replies to the message with it and closes the menu.
     */
    @Test
    public void aTextMessagesMenuHeaderRepliesWithARecentEmotion() {
        String thumbsUp = new String(Character.toChars(0x1f44d));
        unnamed.ChatEmotionMenuHelper.recordRecentEmotion(thumbsUp);
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        chat.getInputBoard().getSendMessageEditText().setText("hello");
        chat.sendInput();
        shadowOf(Looper.getMainLooper()).idle();

        com.alibaba.android.dingtalkim.menu.IChatMenu menu = longPressNewest(chat);
        assertTrue(menu.isShowing());
        List<unnamed.MenuItem2> items = new java.util.ArrayList<>(menuWindow().getMenuItems());
        List<unnamed.MenuItem2> header = menuWindow().getHeaderItems();
        assertEquals(unnamed.ChatMenuConstants.MenuItems.scrollDown, header.get(header.size() - 1));

        menuRow(menuWindow().getHeaderAdapter(), unnamed.ChatMenuConstants.MenuItems.scrollDown).performClick();
        assertTrue(menu.isShowing());
        List<unnamed.MenuItem2> emotions = menuWindow().getMenuItems();
        assertTrue(emotionItem(emotions, thumbsUp) != null);
        List<unnamed.MenuItem2> opened = menuWindow().getHeaderItems();
        assertEquals(unnamed.ChatMenuConstants.MenuItems.scrollUp, opened.get(opened.size() - 1));
        menuRow(menuWindow().getHeaderAdapter(), unnamed.ChatMenuConstants.MenuItems.scrollUp).performClick();
        assertEquals(items, menuWindow().getMenuItems());

        menuRow(menuWindow().getHeaderAdapter(), emotionItem(header, thumbsUp)).performClick();
        assertFalse(menu.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        chat.scrollListToBottom();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unnamed.TopicEmotionUtils.getRepliedEmotionNames(chat.chatAdapter.getItem(0)).contains(thumbsUp));
    }

    /** A text message's menu offers copy and forward; copy puts the text on the clipboard and says so. */
    @Test
    public void aTextMessagesMenuCopiesItsText() {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        chat.getInputBoard().getSendMessageEditText().setText("hello");
        chat.sendInput();
        shadowOf(Looper.getMainLooper()).idle();

        com.alibaba.android.dingtalkim.menu.IChatMenu menu = longPressNewest(chat);
        assertTrue(menuWindow().getMenuItems().contains(unnamed.MessageMenus.MenuItems.forward));
        // the pop-up lays its grid out with a cell for each item
        View content = menuWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        assertEquals(menuWindow().getMenuItems().size(), ((ViewGroup) ((ViewGroup) content).getChildAt(2)).getChildCount());
        menuRow(menuWindow().getMenuAdapter(), unnamed.MessageMenus.MenuItems.copy).performClick();
        assertFalse(menu.isShowing());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    /** A message's delete removes it from the person's chat; the others still have it. */
    @Test
    public void aMessagesMenuDeletesItForThePerson() throws Exception {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        chat.getInputBoard().getSendMessageEditText().setText("hello");
        chat.sendInput();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chat.chatAdapter.getCount());

        com.alibaba.android.dingtalkim.menu.IChatMenu menu = longPressNewest(chat);
        menuRow(menuWindow().getMenuAdapter(), unnamed.MessageMenus.MenuItems.delete).performClick();
        assertFalse(menu.isShowing());
        // the server answers off the main thread
        for (int i = 0; i < 100 && chat.chatAdapter.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, chat.chatAdapter.getCount());
        assertTrue(ImServer.get().listMessages(ME, group.conversationId()).isEmpty());
        assertEquals("hello", ImServer.get().listMessages(1002L, group.conversationId()).get(0).text);
    }

    /**
     * A menu asked for certain item ids offers the message's actions among them: in a single chat a
     * text message can be made a DING, a task and a calendar invitation; in a group only a DING.
     */
    @Test
    public void aMenuAskedForActionIdsOffersTheMessagesActions() {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        chat.getInputBoard().getSendMessageEditText().setText("hello");
        chat.sendInput();
        shadowOf(Looper.getMainLooper()).idle();
        unnamed.ChatMenuParams params = new unnamed.ChatMenuParams();
        params.targetView = chat.chatListView;
        params.hiddenIds = Arrays.asList(28, 29, 30);
        chat.getChatMenu().show(group, chat.chatAdapter.getItem(0), params);
        assertEquals(Arrays.asList(unnamed.MessageMenus.MenuItems.dingAction), menuWindow().getMenuItems());

        String single = ME + ":1002";
        ChatMsgActivity singleChat = ChatScreens.open(single);
        singleChat.getInputBoard().getSendMessageEditText().setText("hello");
        singleChat.sendInput();
        shadowOf(Looper.getMainLooper()).idle();
        singleChat.getChatMenu().show(singleChat.getConversation(), singleChat.chatAdapter.getItem(0), params);
        assertEquals(Arrays.asList(unnamed.MessageMenus.MenuItems.dingAction, unnamed.MessageMenus.MenuItems.task,
                unnamed.MessageMenus.MenuItems.calendar), menuWindow().getMenuItems());
    }

    /**
     * With text emotions on, the menu's emotion list opens under the emotion panel's tabs; the text emotion
     * tab lists the person's text emotions, and its edit removes those ticked, on the server too.
     */
    @Test
    public void theMenusTextEmotionTabListsAndRemovesThePersonsTextEmotions() throws Exception {
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "text_emotion_v4_enable_android", "true");
        try {
            textEmotionTabListsAndRemoves();
        } finally {
            GaeaConfigInterface.getInstance().updateModuleConfig("im", "text_emotion_v4_enable_android", "false");
        }
    }

    private void textEmotionTabListsAndRemoves() throws Exception {
        ImServer.get().createTextEmotion(ME, "ok", "ok", "im_bg_1");
        unnamed.ChatEmotionMenuHelper.recordRecentEmotion(new String(Character.toChars(0x1f44d)));
        unnamed.TextEmotionMenuUtils.currentMenuItem = null;
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        chat.getInputBoard().getSendMessageEditText().setText("hello");
        chat.sendInput();
        shadowOf(Looper.getMainLooper()).idle();
        unnamed.ChatMenuParams params = new unnamed.ChatMenuParams();
        params.targetView = chat.chatListView;
        params.textEmotionEnabled = true;
        chat.getChatMenu().show(group, chat.chatAdapter.getItem(0), params);
        com.alibaba.android.dingtalkim.views.menu.MenuPopupWindow window = menuWindow();

        menuRow(window.getHeaderAdapter(), unnamed.ChatMenuConstants.MenuItems.scrollDown).performClick();
        assertEquals(unnamed.ChatMenuConstants.MenuItems.emojiTab, window.getHeaderItems().get(0));
        assertTrue(unnamed.ChatMenuConstants.MenuItems.emojiTab.selected);

        menuRow(window.getHeaderAdapter(), unnamed.ChatMenuConstants.MenuItems.emojiTabMore).performClick();
        assertTrue(unnamed.ChatMenuConstants.MenuItems.emojiTabMore.selected);
        unnamed.TitleMenuItem all = null;
        for (int i = 0; i < 100 && all == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (unnamed.MenuItem2 item : window.getMenuItems()) {
                if (item instanceof unnamed.TitleMenuItem && ((unnamed.TitleMenuItem) item).showAll) {
                    all = (unnamed.TitleMenuItem) item;
                }
            }
            Thread.sleep(20);
        }
        List<unnamed.MenuItem2> listed = window.getMenuItems();
        unnamed.MenuItem2 last = listed.get(listed.size() - 1);
        assertEquals("ok", ((unnamed.TextEmotionMenuItem) last).emotion.text);

        View edit = menuView(window.getMenuAdapter(), listed.indexOf(all)).findViewById(unnamed.R.id.tv_edit);
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ((android.support.v4.app.DialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag("TextEmotionEditDialogFragment")).getDialog();
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ImServer.get().listTextEmotions(ME).isEmpty());
        for (unnamed.MenuItem2 item : window.getMenuItems()) {
            assertFalse(item instanceof unnamed.TextEmotionMenuItem && ((unnamed.TextEmotionMenuItem) item).emotion != null);
        }
    }

    /** The pop-up of the message menu shown last. */
    static com.alibaba.android.dingtalkim.views.menu.MenuPopupWindow menuWindow() {
        return (com.alibaba.android.dingtalkim.views.menu.MenuPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The view of a menu's grid (or header) at the position. */
    static View menuView(unnamed.EmotionMenuAdapter adapter, int position) {
        android.support.v7.widget.RecyclerView grid = new android.support.v7.widget.RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new android.support.v7.widget.GridLayoutManager(RuntimeEnvironment.getApplication(), 4));
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row of a menu's grid (or header) that shows the item; null when none does. */
    static View menuRow(unnamed.EmotionMenuAdapter adapter, unnamed.MenuItem2 item) {
        android.support.v7.widget.RecyclerView grid = new android.support.v7.widget.RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new android.support.v7.widget.GridLayoutManager(RuntimeEnvironment.getApplication(), 4));
        for (int position = 0; position < adapter.getItemCount(); position++) {
            android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            if (holder.itemView.getTag() == item) {
                return holder.itemView;
            }
        }
        return null;
    }
}
