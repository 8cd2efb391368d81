package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.activities.MsgForwardActivity;
import com.alibaba.laiwang.photokit.browser.PicViewActivity;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The picture viewer's "find in chat" and "forward" items on a chat's picture opened from its picture list:
 * "find in chat" opens the chat at the picture's message, "forward" opens the chat picker and the chat picked
 * gets the picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PicViewMenuPluginsTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout(false);
    }

    @Test
    public void findInChatOpensTheChatAtThePicturesMessage() throws Exception {
        Conversation group = ToMyselfMenuPluginTest.chatWithPictures(5601L, "space-56", "file-56");
        PicViewActivity viewer = ToMyselfMenuPluginTest.viewPicture(group, 1);

        ToMyselfMenuPluginTest.choose(viewer, R.string.dt_im_find_in_chat);
        Intent chat = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.alibaba.android.dingtalkim.activities.ChatMsgActivity", chat.getComponent().getClassName());
        assertEquals(group.conversationId(), chat.getStringExtra("conversation_id"));
        assertEquals(ImServer.get().listMessages(5601L, group.conversationId()).get(1).mid, chat.getLongExtra("anchor_id", 0));
        assertTrue(chat.getBooleanExtra("intent_key_hide_input_panel", false));
        assertFalse(chat.getBooleanExtra("intent_key_find_in_chat", true));
    }

    @Test
    public void aPictureForwardedFromTheViewerGoesToTheChatPicked() throws Exception {
        Conversation group = ToMyselfMenuPluginTest.chatWithPictures(5611L, "space-56", "file-56");
        String other = ImServer.get().createGroup(5611L, "Other", null, 0, Arrays.asList(5611L, 1003L), null).cid;
        PicViewActivity viewer = ToMyselfMenuPluginTest.viewPicture(group, 0);

        ToMyselfMenuPluginTest.choose(viewer, R.string.chat_menu_forward);
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView chats = (ListView) picker.findViewById(R.id.lv_forward_conversations);
        @SuppressWarnings("unchecked") int position = ((android.widget.ArrayAdapter<String>) chats.getAdapter()).getPosition("Other");
        chats.performItemClick(chats.getAdapter().getView(position, null, chats), position, position);
        shadowOf(Looper.getMainLooper()).idle();

        List<ImServer.Msg> there = ImServer.get().listMessages(5611L, other);
        assertEquals("/sdcard/pic1.jpg", there.get(there.size() - 1).text);
        assertTrue(picker.isFinishing());
    }
}
