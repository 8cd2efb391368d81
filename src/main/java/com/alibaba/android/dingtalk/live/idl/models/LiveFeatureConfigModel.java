package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** Whether one feature of a live is on. */
public class LiveFeatureConfigModel {
    @FieldId(1)
    public Boolean enable;
}
