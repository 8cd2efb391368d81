/*
 * Conversation filter whose match test is the campus HR check on the conversation.
 */
package com.alibaba.android.dingtalkim.session.filter;

import com.alibaba.wukong.im.Conversation;

import unnamed.ConversationFilter2;

public class CampusHrFilter extends BaseConversationFilter {
    @Override
    protected boolean isFilter(Conversation item) {
        return ConversationFilter2.isCampusHr(item);
    }
}
