package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/** Copies a link message's link to the clipboard and tells the person. */
public class CopyLinkMenuHandler extends CopyMenuHandler {
    @Override
    protected String textOf(Message message) {
        if (message == null || !(message.messageContent() instanceof MessageContent.LinkedContent)) {
            return null;
        }
        return ((MessageContent.LinkedContent) message.messageContent()).url();
    }
}
