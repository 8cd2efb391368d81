package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.wukong.im.Message;

/**
 * Goes to a message in its chat: the chat screen's anchor jump (in this chat, else its chat opened at it).
 */
public final class MessageJumper {
    private MessageJumper() {
    }

    public static void jump(Activity activity, Message message) {
        if (!(activity instanceof ChatMsgBaseActivity) || message == null || message.conversation() == null
                || message.messageId() <= 0) {
            return;
        }
        ((ChatMsgBaseActivity) activity).checkLoadToAnchor(message.conversation().conversationId(), message.messageId(), false);
    }
}
