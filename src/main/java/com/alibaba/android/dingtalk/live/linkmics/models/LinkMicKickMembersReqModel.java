package com.alibaba.android.dingtalk.live.linkmics.models;

import com.selrovel.idl.FieldId;

/** Takes a member off the mic. */
public class LinkMicKickMembersReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public long memberUid;
    @FieldId(3)
    public String uuid;
    @FieldId(4)
    public String cid;
}
