package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.calendar.activity.NewScheduleListActivity;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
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

import java.util.Arrays;
import java.util.Collections;

/** The chat's rows of cards: an account's card of links, and the calendar's card of a link to the calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatCardRowsTest {
    private static final long ME = 1001L;
    private static final long OTHER = 1002L;
    private static final long DAY = 1767225600000L;
    private Conversation group;

    @Before
    public void setUp() {
        AuthService.getInstance().autoLogin(ME);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(ME, OTHER));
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

    private ChatMsgActivity openChat() {
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class,
                new Intent().putExtra("conversation_id", group.conversationId())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static View row(ChatMsgActivity chat, int position) {
        return chat.chatAdapter.getView(position, null, (ViewGroup) chat.findViewById(R.id.chat_msg_list));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anAccountsCardOfLinksShowsItsFirstLinkAndOpensIt() throws Exception {
        ImServer.get().sendLinks(OTHER, group.conversationId(), 201, Collections.singletonList(
                new String[]{"https://example.invalid/article/1", "Release notes", "What changed this week", null}));
        ChatMsgActivity chat = openChat();

        View row = row(chat, 0);
        assertTrue(row.getTag() instanceof CardItem);
        assertEquals("Release notes", text(row, R.id.chatting_content_title));
        assertEquals("What changed this week", text(row, R.id.chatting_content_tv));
        assertEquals("Release notes" + "What changed this week" + text(row, R.id.chatting_content_time),
                ((CardItem) row.getTag()).getCopyText());
        assertEquals("Received " + ((CardItem) row.getTag()).getCopyText(), row.getContentDescription().toString());

        row.findViewById(R.id.chatting_content).performClick();
        assertEquals("https://example.invalid/article/1", shadowOf(chat).getNextStartedActivity().getDataString());
    }

    @Test
    public void aLinkToTheCalendarShowsTheCalendarsCardWhichOpensTheScheduleListAtItsDay() throws Exception {
        ImServer.get().sendMessage(OTHER, group.conversationId(), 102,
                "dingtalk://dingtalkclient/page/calendarHome?jumpToDateTime=" + DAY);
        ChatMsgActivity chat = openChat();

        View row = row(chat, 0);
        assertTrue(row.getTag() instanceof FromCalendarItem);
        assertEquals("Calendar", text(row, R.id.calendar_card_title));
        assertEquals(DateUtils2.formatDate(DAY), text(row, R.id.calendar_card_time));

        ((View) row.findViewById(R.id.calendar_card_title).getParent().getParent()).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(NewScheduleListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(DAY, opened.getLongExtra("targetDateTime", 0L));
    }

    @Test
    public void theCalendarCardThePersonSentShowsOnTheirSideWithItsSendStatus() throws Exception {
        ChatMsgActivity chat = openChat();
        new ChatMessageSender(group).sendOaLink("dingtalk://dingtalkclient/page/calendarlist?targetDateTime=" + DAY,
                "Planning", "Next week's plan", null);
        shadowOf(Looper.getMainLooper()).idle();
        chat.chatAdapter.messageRefresher.refresh();
        shadowOf(Looper.getMainLooper()).idle();

        View row = row(chat, 0);
        assertTrue(row.getTag() instanceof ToCalendarItem);
        assertEquals(DateUtils2.formatDate(DAY), text(row, R.id.calendar_card_time));
        assertEquals("Sent", text(row, R.id.chatting_status_tv));
    }
}
