package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

/**
 * The picture viewer's "find in chat" and "forward" items: offered only for a picture anchored at a
 * message (find in chat: one that names its chat), and "find in chat" opens the chat at that message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PicViewMenuPluginsTest {

    private static PicViewContext viewerOf(final FragmentActivity activity, long anchorId, String cid) {
        PicViewContext context = new PicViewContext();
        context.host = new PicViewContext.Host() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public Message getCurrentMessage() {
                return null;
            }
        };
        context.picture = new PhotoObject();
        if (cid != null) {
            context.picture.extension = new HashMap<>();
            context.picture.extension.put("conversation_id", cid);
        }
        context.anchorId = anchorId;
        return context;
    }

    @Test
    public void findInChatOpensTheChatAtTheAnchoredMessage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigateMenuPlugin plugin = new NavigateMenuPluginWithConfig();

        PicViewContext notAllowed = viewerOf(activity, 42L, "cid$1");
        assertNull(plugin.createMenuObject(notAllowed));
        PicViewContext noAnchor = viewerOf(activity, 0L, "cid$1");
        noAnchor.canFindInChat = true;
        assertNull(plugin.createMenuObject(noAnchor));

        PicViewContext context = viewerOf(activity, 42L, "cid$1");
        context.canFindInChat = true;
        List<MenuItem2> items = plugin.createMenuObject(context);
        assertEquals(1, items.size());
        assertEquals(ResourceIds2.string.dt_im_find_in_chat, items.get(0).type);

        plugin.onClick(items.get(0), context);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alibaba.android.dingtalkim.activities.ChatMsgActivity", chat.getComponent().getClassName());
        assertEquals("cid$1", chat.getStringExtra("conversation_id"));
        assertEquals(42L, chat.getLongExtra("anchor_id", 0));
        assertTrue(chat.getBooleanExtra("intent_key_hide_input_panel", false));
        assertFalse(chat.getBooleanExtra("intent_key_find_in_chat", true));
    }

    @Test
    public void forwardIsOfferedForOneAnchoredPictureOutsideTheChat() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ForwardMenuPlugin plugin = new ForwardMenuPluginWithConfig();

        PicViewContext context = viewerOf(activity, 42L, null);
        List<MenuItem2> items = plugin.createMenuObject(context);
        assertEquals(ResourceIds2.string.chat_menu_forward, items.get(0).type);

        context.inChatMode = true;
        assertNull(plugin.createMenuObject(context));
        context.inChatMode = false;
        context.readOnly = true;
        assertNull(plugin.createMenuObject(context));
        context.readOnly = false;
        context.anchorId = 0L;
        assertNull(plugin.createMenuObject(context));
    }
}
