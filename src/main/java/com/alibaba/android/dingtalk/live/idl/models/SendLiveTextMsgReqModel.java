package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The request, as sent. */
public class SendLiveTextMsgReqModel {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public String content;
}
