package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkim.chat.toolbar.utils.SingleChatToolbarHelper;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.server.ImServer;
import com.alibaba.wukong.server.CloudSettingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The shortcut bar row of a single chat's settings: it shows once the chat's toolbar setting is read,
 * and its toggle saves the toolbar of all single chats in the person's cloud settings, telling the
 * toolbars that listen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class GlobalShortCutMenuPluginTest {
    private static final long ME = 1001L;

    @After
    public void tearDown() {
        CloudSettingServer.get().update("dt_im", "im_toolbar_oto_global_status", "0", 0);
        SingleChatToolbarHelper.Holder.INSTANCE.listeners.clear();
    }

    @Test
    public void theToggleSwitchesTheToolbarOfAllSingleChats() {
        AuthService.getInstance().autoLogin(ME);
        String cid = ImServer.get().singleChat(ME, 1002L).cid;
        final Conversation[] chat = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                chat[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
        shadowOf(Looper.getMainLooper()).idle();

        final List<Boolean> told = new ArrayList<>();
        SingleChatToolbarHelper.Holder.INSTANCE.listeners.add(new SingleChatToolbarHelper.OnToolbarGlobalStatusUpdateListener() {
            @Override
            public void onToolbarGlobalStatusUpdate(boolean newEnable) {
                told.add(newEnable);
            }
        });

        ConversationSettingMenuPlugin.MenuContext context = new ConversationSettingMenuPlugin.MenuContext();
        context.activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.conversation = chat[0];
        GlobalShortCutMenuPlugin plugin = new GlobalShortCutMenuPluginWithConfig();
        plugin.init(context);
        View row = plugin.createView();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, row.getVisibility());
        ToggleButton toggle = row.findViewById(ChatResources.Id.plugin_toggle);
        TextView hint = row.findViewById(ChatResources.Id.plugin_hint);
        assertFalse(toggle.isChecked());
        assertFalse(SingleChatToolbarHelper.isToolbarOn(chat[0]));

        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(toggle.isChecked());
        assertEquals("The shortcut bar shows in all single chats", hint.getText().toString());
        assertTrue(SingleChatToolbarHelper.isToolbarOn(chat[0]));
        assertEquals(1, told.size());
        assertTrue(told.get(0));
    }
}
