package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;

/** Mutes or unmutes the conference behind a live, by mute type. */
public class SetMuteReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public String uuid;
    @FieldId(3)
    public String cid;
    @FieldId(4)
    public Boolean mute;
    @FieldId(5)
    public Integer muteType;
}
