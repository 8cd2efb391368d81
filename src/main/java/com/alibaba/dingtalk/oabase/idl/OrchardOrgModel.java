package com.alibaba.dingtalk.oabase.idl;

import com.selrovel.idl.FieldId;

/** An org's workbench version and signature. */
public class OrchardOrgModel {
    @FieldId(1)
    public Long orgId;
    @FieldId(2)
    public Long version;
    @FieldId(3)
    public String signature;
}
