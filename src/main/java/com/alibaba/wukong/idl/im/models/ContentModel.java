package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

/** The content of a message as the server carries it: its type and its text. */
public class ContentModel {
    @FieldId(1)
    public Integer contentType;
    @FieldId(2)
    public String text;
}
