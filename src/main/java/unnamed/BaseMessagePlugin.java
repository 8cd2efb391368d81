package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.plugin.ISinglePlugin;

/** A plug-in of each message the SDK hands the program: it may prepare the message and its content. */
public class BaseMessagePlugin implements ISinglePlugin {

    /** The message's content as the program shows it; unchanged by default. */
    public MessageContent onGenerateContentModel(Message message, MessageContent content) {
        return content;
    }

    /** Prepares the message (its local extensions, say) before the program sees it. */
    public void onPrepareMessage(Message message) {
    }
}
