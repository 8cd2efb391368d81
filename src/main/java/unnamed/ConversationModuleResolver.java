package unnamed;

import com.alibaba.android.dingtalk.plugin.biz.BizCode;
import com.alibaba.wukong.im.Conversation;

/** Picks the biz code whose plug-ins extend a conversation: its tag (0 without a conversation). */
public final class ConversationModuleResolver {

    public static BizCode resolve(Conversation conversation) {
        return new BizCode(conversation == null ? 0L : conversation.tag());
    }
}
