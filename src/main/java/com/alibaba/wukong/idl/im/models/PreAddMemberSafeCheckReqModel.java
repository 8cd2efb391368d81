package com.alibaba.wukong.idl.im.models;

import java.util.List;

/** A safety check before people are added to a group. */
public class PreAddMemberSafeCheckReqModel {
    public String cid;
    public List<Long> invitees;
}
