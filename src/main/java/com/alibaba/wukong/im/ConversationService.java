package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * The conversations of the signed-in person.
 */
public interface ConversationService {

    void getConversation(Callback<Conversation> callback, String conversationId);

    void createConversation(Callback<Conversation> callback, CreateConversationParams params);

    void listConversations(Callback<List<Conversation>> callback, int count, int typeMask);

    void addConversationChangeListener(ConversationChangeListener listener);

    void removeConversationChangeListener(ConversationChangeListener listener);
}
