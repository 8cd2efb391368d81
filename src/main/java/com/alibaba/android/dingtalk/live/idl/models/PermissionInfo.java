package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** One condition of starting a live and whether it is met. */
public class PermissionInfo {
    @FieldId(1)
    public Integer type;
    @FieldId(2)
    public Integer satisfied;
    @FieldId(3)
    public Long orgId;
}
