package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

/** One message forwarded to a conversation, under the device's id for the copy. */
public class ForwardMessageModel {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public Long messageId;
    @FieldId(3)
    public String toConversationId;
    @FieldId(4)
    public String senderContext;
    @FieldId(5)
    public Integer templateId;
}
