/*
 * Conversation filter whose match test is the burn-chat check on the conversation.
 */
package com.alibaba.android.dingtalkim.session.filter;

import com.alibaba.wukong.im.Conversation;

import unnamed.AuthLevelDrawables;

public class BurnChatFilter extends BaseConversationFilter {
    @Override
    protected boolean isFilter(Conversation item) {
        return AuthLevelDrawables.isBurnChat(item);
    }
}
