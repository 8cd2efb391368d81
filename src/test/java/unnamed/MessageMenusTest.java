package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A message's long-press menu as the chat builds it: the menu plug-ins of the chat's config offer their
 * items for the message (a sent file that prints offers print and save to space), and a message the
 * server does not have yet can only be deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MessageMenusTest {
    private static final long ME = 3101L;
    private static final long OTHER = 3102L;
    private Conversation group;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        ImServer.Conv conv = ImServer.get().createGroup(ME, "Menus", null, 0, Arrays.asList(ME, OTHER), null);
        group = ConversationImpl.from(ImServer.get().getConversation(ME, conv.cid));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<Integer> types(List<MenuItem2> items) {
        List<Integer> types = new ArrayList<>();
        for (MenuItem2 item : items) {
            // the debug item shows in a debug run whatever the message
            if (item != MessageMenus.MenuItems.debugItem) {
                types.add(item.type);
            }
        }
        return types;
    }

    @Test
    public void aSentFileThatPrintsOffersPrintAndSaveToSpace() throws Exception {
        ImServer.Msg sent = ImServer.get().sendMessage(OTHER, group.conversationId(), 4, "plan.pdf");
        List<Integer> types = types(MessageMenus.buildMenu(activity, group, MessageImpl.from(sent, group), null, null));
        assertTrue(types.toString(), types.contains(MessageMenus.MenuItems.print.type));
        assertTrue(types.toString(), types.contains(MessageMenus.MenuItems.saveToDrive.type));
        assertFalse(types.toString(), types.contains(MessageMenus.MenuItems.hotMessage.type));

        ImServer.Msg archive = ImServer.get().sendMessage(OTHER, group.conversationId(), 4, "photos.zip");
        types = types(MessageMenus.buildMenu(activity, group, MessageImpl.from(archive, group), null, null));
        assertFalse(types.toString(), types.contains(MessageMenus.MenuItems.print.type));
        assertTrue(types.toString(), types.contains(MessageMenus.MenuItems.saveToDrive.type));
    }

    @Test
    public void aMessageNotYetSentCanOnlyBeDeleted() {
        MessageImpl sending = new MessageImpl();
        sending.mConversation = group;
        sending.mSenderId = ME;
        sending.mContent = new MessageImpl.TextContentImpl(4, "plan.pdf");
        List<MenuItem2> items = MessageMenus.buildMenu(activity, group, sending, null, null);
        assertEquals(Arrays.asList(MessageMenus.MenuItems.delete.type), types(items));
    }
}
