package com.alibaba.android.dingtalk.live.rpc.models;

import java.util.List;

import com.selrovel.idl.FieldId;

/** Changes the layout type of the conference behind a live: the main screen user and the windows. */
public class ChangeLayoutTypeReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public String uuid;
    @FieldId(3)
    public LinkMicConfUserModel userInfo;
    @FieldId(4)
    public List<LinkMicConfUserModel> windowsUserInfos;
    @FieldId(5)
    public Integer layoutType;
}
