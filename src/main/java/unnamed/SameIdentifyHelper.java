package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.plusonescene.config.MessageSameIdentify;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/** The same-content identity of a message: a text message is identified by its text; other kinds have none. */
public final class SameIdentifyHelper {
    public static final int TYPE_TEXT = 1;

    private SameIdentifyHelper() {
    }

    public static MessageSameIdentify getSameIdentify(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        if (content instanceof MessageContent.TextContent) {
            String text = ((MessageContent.TextContent) content).text();
            if (!TextUtils.isEmpty(text)) {
                return new MessageSameIdentify(text.trim(), TYPE_TEXT);
            }
        }
        return null;
    }
}
