package com.alibaba.android.dingtalk.live.linkmics.models;

import com.selrovel.idl.FieldId;
import java.util.List;

/** Invites members onto the mic. */
public class LinkMicAddMembersReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public List<Long> memberUids;
    @FieldId(3)
    public String uuid;
    @FieldId(4)
    public String cid;
}
