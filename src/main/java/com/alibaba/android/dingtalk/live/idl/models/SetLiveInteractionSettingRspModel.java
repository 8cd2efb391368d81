package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The answer to a change of a live's interaction setting. */
public class SetLiveInteractionSettingRspModel {
    @FieldId(1)
    public String uuid;
}
