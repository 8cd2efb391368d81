package com.alibaba.android.dingtalkim.models.idl;

/** A join by a scanned qr code: the group, the member who shared it, where from, and the safety token. */
public class AddGroupMemberByQrcodeReqModel {
    public String cid;
    public Long uid;
    public Integer origin;
    public String token;
}
