package com.alibaba.android.oa.idl.model;

import com.selrovel.idl.FieldId;

/** What the device holds of the workbenches: each org's and each org's apps' versions and signatures. */
public class OrchardCheckModel {
    @FieldId(1)
    public Long version;
    @FieldId(2)
    public java.util.Map<Long, OrgItemCheckModel> orgSignatureMap;
    @FieldId(3)
    public java.util.Map<Long, OrgAppListModel> orgAppSignatureMap;
}
