package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** Asks for a live's play, like and link-mic config. */
public class GetLiveConfigReqModel {
    @FieldId(1)
    public String uuid;
}
