package com.alibaba.wukong.idl.im.models;

/** The body of a message as the server carries it: its id, sender, time, type and text. */
public class BaseMessageModel {
    public Long messageId;
    public String conversationId;
    public Long openIdEx;
    public Long createdAt;
    public Integer type;
    public String text;
}
