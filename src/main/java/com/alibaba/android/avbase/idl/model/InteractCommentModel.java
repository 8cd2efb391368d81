package com.alibaba.android.avbase.idl.model;

import com.selrovel.idl.FieldId;

/** A comment sent in a live's interaction room. */
public class InteractCommentModel {
    @FieldId(1)
    public Long commentId;
    @FieldId(2)
    public String roomId;
    @FieldId(3)
    public Long fromUserId;
    @FieldId(4)
    public String nick;
    @FieldId(5)
    public String content;
    @FieldId(6)
    public long commentTimeMillis;
}
