package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

/** The body of a message as the server carries it: its id, sender (and the sender's tag), time, type and text. */
public class BaseMessageModel {
    @FieldId(1)
    public Long messageId;
    @FieldId(2)
    public String conversationId;
    @FieldId(3)
    public OpenIdExModel openIdEx;
    @FieldId(4)
    public Long createdAt;
    @FieldId(5)
    public Integer type;
    @FieldId(6)
    public String text;
}
