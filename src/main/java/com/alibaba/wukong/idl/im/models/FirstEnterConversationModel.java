package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

/** Asks for the messages shown to a person entering a conversation for the first time. */
public class FirstEnterConversationModel {
    @FieldId(1)
    public String cid;
}
