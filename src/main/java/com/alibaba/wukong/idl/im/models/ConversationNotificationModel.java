package com.alibaba.wukong.idl.im.models;

/** A notification about a conversation; for member changes, what changed. */
public class ConversationNotificationModel {
    public String conversationId;
    public ConvMemberChangeModel convMemberChangeModel;
}
