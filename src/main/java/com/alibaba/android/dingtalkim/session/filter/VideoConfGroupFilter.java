/*
 * Conversation filter that matches only conversations that the conversation utilities identify as
 * video conference groups.
 */
package com.alibaba.android.dingtalkim.session.filter;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

public class VideoConfGroupFilter extends BaseConversationFilter {
    @Override
    protected boolean isFilter(Conversation item) {
        if (ConversationUtils.isVideoConfGroup(item)) {
            return true;
        }
        return false;
    }
}
