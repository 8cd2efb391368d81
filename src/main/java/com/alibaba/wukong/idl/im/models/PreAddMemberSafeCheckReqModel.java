package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

import java.util.List;

/** A safety check before people are added to a group. */
public class PreAddMemberSafeCheckReqModel {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public List<Long> invitees;
}
