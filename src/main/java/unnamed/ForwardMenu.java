package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * The chat message menu's forward: a message can be forwarded to another chat (the menu's forward filter
 * keeps it to sent messages outside burn-after-reading chats).
 */
@RegisterPlugin("im_chat_menu_forward")
public class ForwardMenu extends ChatMenuPlugin {
    @Override
    public final MenuItem2 resolveVisibility(Activity activity, Conversation conversation, Message message) {
        return message != null && conversation != null ? MessageMenus.MenuItems.forward : null;
    }

    @Override
    public final ChatMenuHandler createHandler(MenuItem2 menuItem) {
        return menuItem.type == MessageMenus.MenuItems.forward.type ? new ForwardMenuHandler() : null;
    }
}
