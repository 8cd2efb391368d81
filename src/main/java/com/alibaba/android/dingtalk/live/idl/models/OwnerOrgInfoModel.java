package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The live owner's org. */
public class OwnerOrgInfoModel {
    @FieldId(1)
    public Boolean enableGetOrgCommerce;
    @FieldId(2)
    public Integer version;
}
