package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The request, as sent: may the anchor share the screen in the live's conference. */
public class CheckScreenSharePermissionReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public String uuid;
}
