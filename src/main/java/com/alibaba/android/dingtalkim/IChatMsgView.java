package com.alibaba.android.dingtalkim;

import com.alibaba.wukong.im.Conversation;

/**
 * The chat screen as the plug-ins of its panels see it: the conversation it shows.
 */
public interface IChatMsgView {
    Conversation getConversation();

    String getConversationID();

    /** The row layouts inflated ahead for the chat's rows. */
    com.alibaba.android.dingtalkim.chat.preload.ChatMsgLayoutPreloadManager getLayoutPreloadManager();
}
