/*
 * Accepts a conversation only when its id is non-empty and ConversationUtils resolves a chatter
 * uid equal to the fixed value 484737002L. The short-circuit checks keep null and empty ids away
 * from that lookup.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.OnConversationReceiveFilter;

public final class SpecialConversationFilter
        implements OnConversationReceiveFilter {
    public final boolean filter(Conversation conversation) {
        return (conversation != null) && (!TextUtils.isEmpty(conversation.conversationId())) && (ConversationUtils.getChatterUid(conversation.conversationId()) == 484737002L);
    }
}
