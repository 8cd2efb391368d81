package com.alibaba.android.avbase.idl.model;

/** A comment sent in a live's interaction room. */
public class InteractCommentModel {
    public Long commentId;
    public String roomId;
    public Long fromUserId;
    public String nick;
    public String content;
    public long commentTimeMillis;
}
