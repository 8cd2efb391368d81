package com.alibaba.wukong.im;

/** Gives the title a conversation shows in the person's language; the title it started with when none. */
public interface ConversationTitleProvider {
    String getLocaleTitle(Conversation conversation, String startingTitle);
}
