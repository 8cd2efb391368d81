package unnamed;

import static org.junit.Assert.assertArrayEquals;

import android.os.Looper;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.server.ImServer;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * A group's new message is told in a notification as "sender:text" under the group's title, the
 * count wrapped around it above one unread; a sender whose name isn't found is told as the default user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MessageNotificationTextBuilderTest {
    private static final long ME = 5200L;
    private ImServer.Conv group;
    private final Object[] answer = new Object[1];

    @Before
    public void setUp() throws Exception {
        group = ImServer.get().createGroup(ME, "Lunch", null, 0, Arrays.asList(ME, 5201L), null);
        AuthService.getInstance().autoLogin(ME);
        // The person shows notifications' details (the new message screen's setting).
        IMEngine.getIMService(CloudSettingService.class).updateString("wk_xpn", "show_detail", "1",
                CloudSetting.EffectScopeType.ALL, capture());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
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
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        };
    }

    @SuppressWarnings("unchecked")
    private Message lastMessage() {
        IMEngine.getIMService(ConversationService.class).getConversation(capture(), group.cid);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((Conversation) answer[0]).listPreviousMessages(null, true, 10, capture());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ((List<Message>) answer[0]).get(0);
    }

    @Test
    public void groupMessageIsToldBySenderUnderGroupTitle() throws Exception {
        ImServer.get().sendMessage(5201L, group.cid, 1, "noodles?");
        Message message = lastMessage();

        new SenderLookupCallback(MessageNotificationTextBuilder.getInstance(), RuntimeEnvironment.application,
                message, false, 1, capture()).onSuccess(new UserNameInfo("Ann"));
        assertArrayEquals(new String[]{"Ann:noodles?", "Lunch"}, (String[]) answer[0]);

        new SenderLookupCallback(MessageNotificationTextBuilder.getInstance(), RuntimeEnvironment.application,
                message, false, 3, capture()).onException("404", "no profile");
        assertArrayEquals(new String[]{"[3 messages] Someone:noodles?", "Lunch"}, (String[]) answer[0]);
    }
}
