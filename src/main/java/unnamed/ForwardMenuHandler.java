package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Opens the chat picker for a message: the chat the person picks gets it (the chat hears the pick as its
 * "com.workapp.conversation.FORWARD" broadcast, with the chat's menu seed).
 */
public class ForwardMenuHandler implements ChatMenuHandler {
    @Override
    public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        if (context == null || message == null) {
            return;
        }
        Bundle extras = new Bundle();
        if (context instanceof com.alibaba.android.dingtalkim.activities.ChatMsgActivity) {
            extras.putLong("intent_key_menu_seed", ((com.alibaba.android.dingtalkim.activities.ChatMsgActivity) context).menuSeed);
        }
        if (conversation != null) {
            extras.putString("conversation_id", conversation.conversationId());
        }
        IMInterface.getInstance().forwardMessages(context, String.valueOf(message.messageId()), extras);
    }
}
