package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

/** A page of a conversation's messages of some content types, asked from a cursor (a creation time). */
public class ListMessagesByContentTypeRequest {
    @FieldId(1)
    public Boolean forward;
    @FieldId(2)
    public long cursor;
}
