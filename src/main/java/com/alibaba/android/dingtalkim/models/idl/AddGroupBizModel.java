package com.alibaba.android.dingtalkim.models.idl;

/** A join through a business entry (dest, type), with who invited and the safety token. */
public class AddGroupBizModel {
    public Integer dest;
    public Integer type;
    public Long inviterUid;
    public String token;
}
