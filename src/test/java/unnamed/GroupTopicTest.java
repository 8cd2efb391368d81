package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicModel;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionRecallObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionReplyObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicQueryObject;
import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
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
import java.util.List;

/**
 * A group message's topic: a tap on its reply opens the topic page (no topic config is kept, so the topic's mini
 * app page, as the fallback link gives it), a single chat's opens none; the group topic service answers the topic
 * of a group message with the emotions replied to it, and refuses one the person can't see.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class GroupTopicTest {
    private static final long ME = 5200L;
    private final Object[] answer = new Object[2];

    @Before
    public void signIn() {
        AuthService.getInstance().autoLogin(ME);
    }

    @After
    public void signOut() {
        AuthService.getInstance().autoLogin(0L);
    }

    private <T> Callback<T> capture() {
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
                answer[1] = code;
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        };
    }

    private <T> ApiEventListener<T> listener() {
        answer[0] = null;
        answer[1] = null;
        return new ApiEventListener<T>() {
            @Override
            public void onDataReceived(T data) {
                answer[0] = data;
            }

            @Override
            public void onException(String code, String reason) {
                answer[1] = code;
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        };
    }

    /** The newest message of the conversation, as the person's device lists it. */
    @SuppressWarnings("unchecked")
    private Message newest(String cid) {
        IMEngine.getIMService(ConversationService.class).getConversation(capture(), cid);
        shadowOf(Looper.getMainLooper()).idle();
        ((Conversation) answer[0]).listPreviousMessages(null, true, 10, capture());
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> messages = (List<Message>) answer[0];
        return messages.get(messages.size() - 1);
    }

    /** Waits for the server's answer (or refusal) to reach the main thread. */
    private void await() throws InterruptedException {
        for (int i = 0; i < 100 && answer[0] == null && answer[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent tapReply(Activity activity, Message message) {
        TopicViewState state = new TopicViewState();
        state.topicCache.activity = activity;
        state.topicCache.message = message;
        TopicInteractionObject topic = new TopicInteractionObject();
        topic.mTopicId = 77L;
        state.topicCache.topicInteraction = topic;
        state.topicCache.onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTappedReplyOpensItsGroupsTopicPageAndNoneOfASingleChat() throws Exception {
        ImServer.Conv group = ImServer.get().createGroup(ME, "Lunch", null, 0, Arrays.asList(ME, 5201L), null);
        ImServer.Msg sent = ImServer.get().sendMessage(5201L, group.cid, 1, "noodles?");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Intent page = tapReply(activity, newest(group.cid));
        assertNotNull(page);
        Uri inner = Uri.parse(page.getStringExtra("page"));
        assertEquals("pages/index/index", inner.getPath());
        assertEquals("77", inner.getQueryParameter("topicId"));
        assertEquals("1", inner.getQueryParameter("showKeyboard"));
        assertEquals(String.valueOf(sent.mid), inner.getQueryParameter("sourceMessageId"));
        assertEquals("5201", inner.getQueryParameter("sourceSenderId"));
        assertEquals(group.cid, inner.getQueryParameter("cid"));

        ImServer.Conv single = ImServer.get().singleChat(ME, 5202L);
        ImServer.get().sendMessage(5202L, single.cid, 1, "hi");
        assertNull(tapReply(activity, newest(single.cid)));
    }

    @Test
    public void theTopicServiceAnswersAGroupMessagesTopicWithItsEmotionsAndRefusesAnUnseenOne() throws Exception {
        ImServer.Conv group = ImServer.get().createGroup(ME, "Lunch", null, 0, Arrays.asList(ME, 5201L), null);
        ImServer.Msg sent = ImServer.get().sendMessage(5201L, group.cid, 1, "noodles?");
        GroupTopicQueryObject query = new GroupTopicQueryObject();
        query.mTopicId = 77L;
        query.mSourceMessageId = sent.mid;

        IMInterface.getInstance().queryGroupTopic(query, listener());
        await();
        GroupConvTopicModel topic = (GroupConvTopicModel) answer[0];
        assertEquals(Long.valueOf(77L), topic.topicId);
        assertEquals(Long.valueOf(sent.mid), topic.messageId);
        assertEquals(Integer.valueOf(0), topic.emotionCount);

        GroupTopicEmotionReplyObject reply = new GroupTopicEmotionReplyObject();
        reply.mCid = group.cid;
        reply.mSourceMessageId = sent.mid;
        reply.mEmotionName = "赞";
        new GroupTopicApiImpl().sendEmotionReply(reply, listener());
        await();
        assertNull(answer[1]);
        IMInterface.getInstance().queryGroupTopic(query, listener());
        await();
        assertEquals(Integer.valueOf(1), ((GroupConvTopicModel) answer[0]).emotionCount);
        assertTrue(((GroupConvTopicModel) answer[0]).hasMyEmotion);

        GroupTopicEmotionRecallObject recall = new GroupTopicEmotionRecallObject();
        recall.mCid = group.cid;
        recall.mSourceMessageId = sent.mid;
        recall.mEmotionName = "赞";
        new GroupTopicApiImpl().recallEmotionReply(recall, listener());
        await();
        assertNull(answer[1]);
        IMInterface.getInstance().queryGroupTopic(query, listener());
        await();
        assertEquals(Integer.valueOf(0), ((GroupConvTopicModel) answer[0]).emotionCount);

        ImServer.Conv others = ImServer.get().createGroup(5203L, "Others", null, 0, Arrays.asList(5203L, 5204L), null);
        query.mSourceMessageId = ImServer.get().sendMessage(5204L, others.cid, 1, "secret").mid;
        IMInterface.getInstance().queryGroupTopic(query, listener());
        await();
        assertNull(answer[0]);
        assertEquals("404", answer[1]);
    }
}
