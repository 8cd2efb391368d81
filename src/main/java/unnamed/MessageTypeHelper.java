package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/** What a message's content holds. */
public final class MessageTypeHelper {

    private MessageTypeHelper() {
    }

    /** Whether a text message has words to show. */
    public static boolean hasRichText(Message message) {
        return message != null && message.messageContent() instanceof MessageContent.TextContent
                && !TextUtils.isEmpty(((MessageContent.TextContent) message.messageContent()).text());
    }
}
