package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

/** How many members of the conversation have not read a message yet, of how many. */
public class MessageCountModel {
    @FieldId(1)
    public Integer unReadCount;
    @FieldId(2)
    public Integer totalCount;
}
