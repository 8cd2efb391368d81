package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The "open folder" item of a file message's long-press menu (the chat menu config's open-space
 * plug-in): offered once the file was saved to a space folder, while the module switch shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class OpenSpaceMenuTest {
    private static final String SWITCH = "message_menu_show_open_space_folder_android";

    @After
    public void tearDown() {
        GaeaConfigInterface.getInstance().updateModuleConfig("im", SWITCH, "false");
    }

    private static boolean offersFolder(Activity activity, Conversation group, Message message) {
        for (MenuItem2 item : MessageMenus.buildMenu(activity, group, message, null, null)) {
            if (item.type == MessageMenus.MenuItems.openDriveFolder.type) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSavedFileOffersItsFolderWhileTheSwitchIsOn() throws Exception {
        AuthService.getInstance().autoLogin(3111L);
        ImServer.Conv conv = ImServer.get().createGroup(3111L, "Folders", null, 0, Arrays.asList(3111L, 3112L), null);
        Conversation group = ConversationImpl.from(ImServer.get().getConversation(3111L, conv.cid));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Message file = MessageImpl.from(ImServer.get().sendMessage(3112L, conv.cid, 4, "plan.pdf"), group);
        GaeaConfigInterface.getInstance().updateModuleConfig("im", SWITCH, "true");

        assertFalse(offersFolder(activity, group, file));
        MessageExtras.put(file, new SpaceStoreInfo("42", "folder-7"));
        assertTrue(offersFolder(activity, group, file));

        GaeaConfigInterface.getInstance().updateModuleConfig("im", SWITCH, "false");
        assertFalse(offersFolder(activity, group, file));
    }
}
