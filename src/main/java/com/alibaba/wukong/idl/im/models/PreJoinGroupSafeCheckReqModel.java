package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

/** A safety check before the signed-in person joins a group through an inviter. */
public class PreJoinGroupSafeCheckReqModel {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public long inviter;
}
