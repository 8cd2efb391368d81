/*
 * Conversation filter that matches when the conversation's entrance id is a secondary entrance. A
 * null conversation never matches.
 */
package com.alibaba.android.dingtalkim.session.filter;

import com.alibaba.wukong.im.Conversation;

import unnamed.ConversationFilter2;

public class SecondaryConversationFilter extends BaseConversationFilter {
    @Override
    protected boolean isFilter(Conversation item) {
        if (item == null || !ConversationFilter2.isSecondaryEntrance(item.getEntranceId())) {
            return false;
        }
        return true;
    }
}
