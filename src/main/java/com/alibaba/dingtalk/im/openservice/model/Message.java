package com.alibaba.dingtalk.im.openservice.model;

/**
 * A chat message as the open service hands it to plug-ins and providers: its id, conversation and sender.
 */
public class Message {
    public long messageId;
    public String conversationId;
    public long senderId;
}
