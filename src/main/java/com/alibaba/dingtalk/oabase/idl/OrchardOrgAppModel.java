package com.alibaba.dingtalk.oabase.idl;

import com.selrovel.idl.FieldId;

/** An app of an org's workbench. */
public class OrchardOrgAppModel {
    @FieldId(1)
    public Long appId;
    @FieldId(2)
    public Long agent;
    @FieldId(3)
    public Long version;
    @FieldId(4)
    public String signature;
}
