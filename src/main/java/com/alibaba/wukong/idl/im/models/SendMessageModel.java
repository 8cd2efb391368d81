package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

/** A message sent to a conversation: the device's id for it, the conversation and the content. */
public class SendMessageModel {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public String conversationId;
    @FieldId(3)
    public ContentModel content;
    @FieldId(4)
    public String senderContext;
}
