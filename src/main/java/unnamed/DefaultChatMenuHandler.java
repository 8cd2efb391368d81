package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * The handler of a chat menu item that no plug-in and no built-in handler acts on (and of an item whose
 * action the program does not have): the click is logged.
 */
public class DefaultChatMenuHandler implements ChatMenuHandler {
    @Override
    public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        AppLogger.log("im", getClass().getSimpleName(), "no action for menu item " + (menuItem == null ? "none" : String.valueOf(menuItem.type))
                + " of message " + (message == null ? 0L : message.messageId()));
    }
}
