/*
 * Shows the print item for printable messages in a valid conversation while the
 * is_message_print_enable config allows it. For item type 20, createHandler returns a new
 * PrintHandler.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

@RegisterPlugin("im_chat_menu_print")
public class PrintMenu extends ChatMenuPlugin {
    @Override
    public final MenuItem2 resolveVisibility(Activity activity, Conversation conversation, Message message) {
        if (MessageUtils.isPrintable(message)
                && MessageUtils.checkConversation(conversation, message)
                && ConfigUtils.getBoolean(StringRes.is_message_print_enable, true)) {
            return MessageMenus.MenuItems.print;
        } else {
            return null;
        }
    }

    @Override
    public final ChatMenuHandler createHandler(MenuItem2 menuItem) {
        return menuItem.type == 20 ? new PrintHandler() : null;
    }
}
