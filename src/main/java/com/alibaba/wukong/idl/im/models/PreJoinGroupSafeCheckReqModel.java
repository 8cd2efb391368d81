package com.alibaba.wukong.idl.im.models;

/** A safety check before the signed-in person joins a group through an inviter. */
public class PreJoinGroupSafeCheckReqModel {
    public String cid;
    public long inviter;
}
