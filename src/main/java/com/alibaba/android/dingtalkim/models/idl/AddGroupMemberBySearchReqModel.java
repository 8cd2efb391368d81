package com.alibaba.android.dingtalkim.models.idl;

/** A join of a group found by search: the group, its owner as the inviter, and the safety token. */
public class AddGroupMemberBySearchReqModel {
    public String cid;
    public Long uid;
    public String token;
}
