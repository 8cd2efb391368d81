package com.alibaba.android.oa.idl.model;

import com.selrovel.idl.FieldId;

/** An org's workbench version and signature. */
public class OrgItemCheckModel {
    @FieldId(1)
    public Long version;
    @FieldId(2)
    public String signature;
}
