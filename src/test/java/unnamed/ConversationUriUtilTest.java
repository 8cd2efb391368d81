package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ConversationUriUtilTest {

    /** The program's link goes through the link screen; what that screen starts next (null: nothing). */
    private Intent follow(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to(link));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A chat link opens the chat with its anchor message and whether it asks for a new page. */
    @Test
    public void aChatLinkOpensTheChatAtItsMessage() {
        Intent chat = follow("dingtalk://dingtalkclient/page/conversation?cid=1001:1002&msgId=77&newPage=true&draft=hi");
        assertEquals("com.alibaba.android.dingtalkim.activities.ChatMsgActivity", chat.getComponent().getClassName());
        assertEquals("1001:1002", chat.getStringExtra("conversation_id"));
        assertEquals(77L, chat.getLongExtra("anchor_id", 0L));
        assertTrue(chat.getBooleanExtra("newPage", false));
        assertEquals("hi", chat.getStringExtra("intent_key_send_pre_text"));
    }

    /** Without a cid, the corp and its chat id name the chat; an unreadable newPage is no new page. */
    @Test
    public void aCorpChatLinkOpensItsChat() {
        Intent chat = follow("dingtalk://dingtalkclient/page/conversation?corpId=ding1&chatId=1001:1003&newPage=oops");
        assertEquals("1001:1003", chat.getStringExtra("conversation_id"));
        assertTrue(chat.hasExtra("newPage"));
        assertFalse(chat.getBooleanExtra("newPage", true));
    }

    /** With the unified jump switched off the link's own route opens the chat, which knows no new page. */
    @Test
    public void theUnifiedJumpSwitchedOffLeavesTheLinkToItsRoute() {
        ConfigInterface.getInstance().updateConfig(ConfigKey.IM_CONVERSATION_UNIFIED_JUMP_ENABLE, "false");
        try {
            Intent chat = follow("dingtalk://dingtalkclient/page/conversation?cid=1001:1002&newPage=true");
            assertEquals("1001:1002", chat.getStringExtra("conversation_id"));
            assertFalse(chat.hasExtra("newPage"));
        } finally {
            ConfigInterface.getInstance().updateConfig(ConfigKey.IM_CONVERSATION_UNIFIED_JUMP_ENABLE, "true");
        }
    }
}
