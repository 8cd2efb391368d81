package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The messaging plug-ins that the start registers (IMPluginInitTask): a listed text message is
 * marked with its same-content identity, and a frozen group takes no message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ImMessagePluginsTest {
    private static final long ME = 5100L;
    private ImServer.Conv group;
    private final Object[] answer = new Object[2];

    @Before
    public void setUp() throws Exception {
        group = ImServer.get().createGroup(ME, "Lunch", null, 0, Arrays.asList(ME, 5101L), null);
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

    private Conversation conversation() {
        IMEngine.getIMService(ConversationService.class).getConversation(capture(), group.cid);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (Conversation) answer[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listedTextMessageCarriesItsSameContentIdentity() throws Exception {
        ImServer.get().sendMessage(5101L, group.cid, 1, "+1 for noodles");
        conversation().listPreviousMessages(null, true, 10, capture());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MessageImpl message = (MessageImpl) ((List<Message>) answer[0]).get(0);
        assertEquals("+1 for noodles", message.mLocalExtras.get("sameContentIdentifier"));
        assertEquals("1", message.mLocalExtras.get("sameContentType"));
    }

    @Test
    public void frozenGroupTakesNoMessage() throws Exception {
        group.extension.put("frozen", "true");
        Conversation conversation = conversation();
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hello").sendTo(conversation, null, capture());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("101003", answer[1]);
        assertEquals(0, ImServer.get().listMessages(ME, group.cid).size());
    }
}
