package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/** The chat message menu's copy: a text message's text can be copied. */
@RegisterPlugin("im_chat_menu_copy")
public class CopyMenu extends ChatMenuPlugin {
    @Override
    public final MenuItem2 resolveVisibility(Activity activity, Conversation conversation, Message message) {
        return MessageUtils.isSupportedMessage(message) ? MessageMenus.MenuItems.copy : null;
    }

    @Override
    public final ChatMenuHandler createHandler(MenuItem2 menuItem) {
        return menuItem.type == MessageMenus.MenuItems.copy.type ? new CopyMenuHandler() : null;
    }
}
