package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The select-all item of a message's long-press menu ("im_chat_menu_all_select" in the chat's menu list): while
 * intent recognition is on, a text message and a robot's markdown offer it and a file does not; with it off, none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MenuAllSelectPluginTest {
    private static final long ME = 3201L;
    private static final long OTHER = 3202L;
    private Conversation group;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        ImServer.Conv conv = ImServer.get().createGroup(ME, "Select all", null, 0, Arrays.asList(ME, OTHER), null);
        group = ConversationImpl.from(ImServer.get().getConversation(ME, conv.cid));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        setIntentRecognize(false);
    }

    private static void setIntentRecognize(boolean on) {
        GaeaConfigKey key = GaeaConfigKey.SEARCH_ENABLE_INTENT_RECOGNIZE;
        GaeaConfigInterface.getInstance().updateModuleConfig(key.getModule(), key.getValue(), String.valueOf(on));
    }

    private boolean offersSelectAll(ImServer.Msg sent) {
        List<MenuItem2> items = MessageMenus.buildMenu(activity, group, MessageImpl.from(sent, group), null, null);
        return items.contains(MessageMenus.MenuItems.selectAll);
    }

    @Test
    public void textAndMarkdownOfferSelectAllWhileIntentRecognitionIsOn() throws Exception {
        ImServer.Msg text = ImServer.get().sendMessage(OTHER, group.conversationId(), 1, "See you at ten");
        ImServer.Msg file = ImServer.get().sendMessage(OTHER, group.conversationId(), 4, "plan.pdf");
        ImServer.Msg markdown = ImServer.get().sendMarkdown(OTHER, group.conversationId(), "Report", "**done**");
        assertFalse(offersSelectAll(text));

        setIntentRecognize(true);
        assertTrue(offersSelectAll(text));
        assertTrue(offersSelectAll(markdown));
        assertFalse(offersSelectAll(file));
    }
}
