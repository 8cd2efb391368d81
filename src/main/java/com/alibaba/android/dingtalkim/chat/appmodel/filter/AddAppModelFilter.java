package com.alibaba.android.dingtalkim.chat.appmodel.filter;

import com.alibaba.wukong.im.Conversation;

import unnamed.ChatAddAppEntry;

/**
 * Decides for each entry of a chat's add-app list whether the chat shows it. The list tells it the
 * chat's conversation before it asks about the entries.
 */
public interface AddAppModelFilter {
    boolean enableToBeShow(Conversation conversation, ChatAddAppEntry entry);

    void resetConversation(Conversation conversation);
}
