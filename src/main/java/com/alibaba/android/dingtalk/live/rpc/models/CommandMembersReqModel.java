package com.alibaba.android.dingtalk.live.rpc.models;

import java.util.List;

import com.selrovel.idl.FieldId;

/** Sends a command (mute all, say) to members of the conference behind a live. */
public class CommandMembersReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public String uuid;
    @FieldId(3)
    public String cid;
    @FieldId(4)
    public Integer commandType;
    @FieldId(5)
    public String commandContent;
    @FieldId(6)
    public List<LinkMicConfUserModel> receiverList;
}
