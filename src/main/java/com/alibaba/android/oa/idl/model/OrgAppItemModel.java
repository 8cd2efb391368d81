package com.alibaba.android.oa.idl.model;

import com.selrovel.idl.FieldId;

/** An app's version and signature. */
public class OrgAppItemModel {
    @FieldId(1)
    public Long version;
    @FieldId(2)
    public String signature;
    @FieldId(3)
    public Long agent;
    @FieldId(4)
    public Long appId;
}
