package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/** Collects the message as the chat's messages are collected ({@link VideoMessageHelper#favoriteMessage}). */
public class CollectMenuHandler implements ChatMenuHandler {
    @Override
    public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        if (message == null) {
            return;
        }
        VideoMessageHelper.favoriteMessage(context, message);
    }
}
