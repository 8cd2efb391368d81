package com.alibaba.android.dingtalkim.base.conversationfilter;

/**
 * The kinds of conversation a chat list may take out (ConversationFilters makes a filter of each).
 */
public enum ConversationFilterType {
    Shopping, CampusHr, CampusStudent, BurnChat, CommonSecondaryConversation, VideoConfGroup
}
