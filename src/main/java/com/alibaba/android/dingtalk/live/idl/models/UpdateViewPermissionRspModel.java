package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The answer to a change of who may watch. */
public class UpdateViewPermissionRspModel {
    @FieldId(1)
    public String uuid;
}
