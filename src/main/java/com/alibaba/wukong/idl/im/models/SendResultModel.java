package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

/** What the server gives back for a message sent or forwarded: its id, time and read counts. */
public class SendResultModel {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public Long messageId;
    @FieldId(3)
    public Long createdAt;
    @FieldId(4)
    public MessageCountModel model;
}
