package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

import java.util.List;

/** One page of a conversation's messages, whether more follow, and where the next page starts. */
public class PaginationMessageModel {
    @FieldId(1)
    public List<MessageModel> messages;
    @FieldId(2)
    public Boolean hasMore;
    @FieldId(3)
    public Long nextCursor;
}
