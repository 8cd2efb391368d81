package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;

/** The request, as sent. */
public class StartLiveReqModel {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public String title;
    @FieldId(3)
    public String nickname;
    @FieldId(4)
    public Integer isLandscape;
    @FieldId(5)
    public Integer codeLevel;
    @FieldId(6)
    public Integer recordSeenLevel;
    @FieldId(7)
    public Integer dingRemindType;
    @FieldId(8)
    public Boolean enableLinkMic;
    @FieldId(9)
    public Boolean enableHevc;
    @FieldId(10)
    public Integer linkmicType;
}
