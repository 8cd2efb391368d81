package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;

/**
 * Tells the conversations whose messages open no topic page: a topic is a group's, so none without a conversation
 * and none of a single chat.
 */
public final class TopicNavChecker {
    public static final TopicNavChecker instance = new TopicNavChecker();

    private TopicNavChecker() {
    }

    public boolean forbiddenNavTopic(String cid) {
        return TextUtils.isEmpty(cid) || ConversationUtils.isSingleChat(cid);
    }
}
