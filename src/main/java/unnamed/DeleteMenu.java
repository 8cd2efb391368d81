package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/** The chat message menu's delete: a message on the server can be removed for the person. */
@RegisterPlugin("im_chat_menu_delete")
public class DeleteMenu extends ChatMenuPlugin {
    @Override
    public final MenuItem2 resolveVisibility(Activity activity, Conversation conversation, Message message) {
        return message != null && message.messageId() > 0 ? MessageMenus.MenuItems.delete : null;
    }

    @Override
    public final ChatMenuHandler createHandler(MenuItem2 menuItem) {
        return menuItem.type == MessageMenus.MenuItems.delete.type ? new DeleteMenuHandler() : null;
    }
}
