package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import unnamed.MessageSendOptions;

/**
 * A chat message of one conversation.
 */
public interface Message {

    long messageId();

    Conversation conversation();

    MessageContent messageContent();

    long senderId();

    long createdAt();

    /** Sends this (built, not yet sent) message to the conversation. */
    void sendTo(Conversation conversation, MessageSendOptions options, Callback<Message> callback);
}
