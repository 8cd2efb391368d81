package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

/**
 * Where a file sent into a conversation goes: the conversation's org (corp id).
 */
public final class ConversationSource {
    private ConversationSource() {
    }

    public static String getSrc(Conversation conversation) {
        return ConversationUtils.getCorpId(conversation);
    }
}
