package com.alibaba.wukong.idl.im.models;

/** Asks for the messages shown to a person entering a conversation for the first time. */
public class FirstEnterConversationModel {
    public String cid;
}
