/*
 * Conversation filter whose match test is the shopping check on the conversation.
 */
package com.alibaba.android.dingtalkim.session.filter;

import com.alibaba.wukong.im.Conversation;

import unnamed.ConversationFilter2;

public class ShoppingFilter extends BaseConversationFilter {
    @Override
    protected boolean isFilter(Conversation item) {
        return ConversationFilter2.isShopping(item);
    }
}
